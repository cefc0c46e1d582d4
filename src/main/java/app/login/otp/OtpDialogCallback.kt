package app.login.otp

import com.brirafen.app.ui.login.OtpFragment

/**
 * Buttons of the OTP screen's dialogs: 0 support (disabled-account dialog), 1 "Yes, this is my
 * number" requests the OTP, 2 "No" goes back to change it. Each runs the matching
 * OtpFragmentAction.
 */
internal class OtpDialogCallback(
    private val fragment: OtpFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> OtpFragmentAction(fragment, 0).invoke()
            1 -> OtpFragmentAction(fragment, 2).invoke()
            else -> OtpFragmentAction(fragment, 1).invoke()
        }
    }
}
