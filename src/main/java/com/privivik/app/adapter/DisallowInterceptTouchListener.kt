/*
 * Stops the touched view's parent from intercepting the gesture, and returns false so the view
 * still handles the touch itself.
 */
package com.privivik.app.adapter

import android.view.MotionEvent
import android.view.View

internal object DisallowInterceptTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
