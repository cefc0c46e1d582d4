package com.brirafen.app.utils.otp

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Redraws a code-entry view (kind 4 OtpErrorView, 5 OtpView) after each edit, so its cells show
 * the new digits.
 */
class OtpTextWatcher(val view: View, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        view.invalidate()
    }
}
