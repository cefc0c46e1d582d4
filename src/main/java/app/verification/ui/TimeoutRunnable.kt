package app.verification.ui

import com.brirafen.app.ui.verification.VerificationFragment

/**
 * Posted by VerificationFragment after an answer; kind 18 lets the screen navigate again once the
 * answer has been shown.
 */
class TimeoutRunnable(val fragment: VerificationFragment, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 18) fragment.canNavigate = true
    }
}
