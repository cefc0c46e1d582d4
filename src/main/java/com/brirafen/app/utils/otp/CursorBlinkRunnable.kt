package com.brirafen.app.utils.otp

/**
 * Blinks the cursor that the code-entry views draw themselves: flips cursorOn, redraws, and runs
 * again in 500 ms. kind 19 drives an OtpErrorView, kind 20 an OtpView.
 */
class CursorBlinkRunnable(val view: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 -> {
                val otpView = view as OtpErrorView
                otpView.cursorOn = !otpView.cursorOn
                otpView.invalidate()
                otpView.postDelayed(this, 500)
            }
            else -> {
                val otpView = view as OtpView
                otpView.cursorOn = !otpView.cursorOn
                otpView.invalidate()
                otpView.postDelayed(this, 500)
            }
        }
    }
}
