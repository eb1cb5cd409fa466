package com.privivik.app.base

import android.widget.Toast
import androidx.fragment.app.DialogFragment

/** A dialog that reports a refused input with a toast. */
abstract class BaseDialogFragment : DialogFragment() {

    fun showError(message: String) {
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
