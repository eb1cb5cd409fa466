package com.privivik.app.listener

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher whose three methods do nothing, so a caller overrides only the one it needs.
 */
open class MyTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}
