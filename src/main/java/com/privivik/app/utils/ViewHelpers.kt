/*
 * Plain function forms that forward to the View and ImageView extensions.
 */
package com.privivik.app.utils

import android.view.View
import android.widget.ImageView

fun visible(view: View) = view.visible()

fun hide(view: View) = view.hide()

fun invisible(view: View) = view.invisible()

fun setImage(view: ImageView, url: String, placeholder: Int) = view.setImage(url, placeholder)
