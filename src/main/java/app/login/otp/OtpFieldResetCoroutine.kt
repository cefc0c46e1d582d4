package app.login.otp

import android.view.View
import android.view.inputmethod.InputMethodManager
import app.chat.ProfileUtils
import com.brirafen.app.ui.login.OtpFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine: delay(400ms) → clear the OTP views and request focus
 *   - Resets otpEt and otpErrorView text to ""
 *   - Sets visibility VISIBLE / GONE
 *   - Requests focus on otpEt and shows the soft keyboard
 */
internal class OtpFieldResetCoroutine(
    private val fragment: OtpFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The binding must still exist after this delay, because every !! below throws if the view
        // was destroyed meanwhile.
        delay(400L)

        fragment.binding!!.otpEt.setText("")
        fragment.binding!!.otpErrorView.setText("")
        fragment.binding!!.otpEt.visibility = View.VISIBLE
        fragment.binding!!.otpErrorView.visibility = View.GONE

        // Show the keyboard on the OTP input
        val context = fragment.requireContext()
        val view: View = fragment.binding!!.otpEt
        try {
            // The keyboard is requested only when focus is actually granted.
            if (view.requestFocus()) {
                val imm = context.getSystemService("input_method") as InputMethodManager
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            e.printStackTrace()
        }
    }
}
