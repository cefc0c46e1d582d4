/*
 * Underlines its text and, on tap, calls LoginFragment.openTermsPage, passing false for kind 0 and
 * true for any other kind.
 */
package app.login.otp

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.brirafen.app.ui.login.LoginFragment

class TermsSpan : ClickableSpan {

    val loginFragment: LoginFragment
    val kind: Int

    constructor(loginFragment: LoginFragment, kind: Int) {
        this.kind = kind
        this.loginFragment = loginFragment
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> ds.isUnderlineText = true
            else -> ds.isUnderlineText = true
        }
    }

    override fun onClick(widget: View) {
        when (kind) {
            0 -> LoginFragment.openTermsPage(loginFragment, false)
            else -> LoginFragment.openTermsPage(loginFragment, true)
        }
    }
}
