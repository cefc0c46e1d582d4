/*
 * Recovers when fetching an app check token fails: it prints the error, blanks the token entry in
 * the shared device map, and still sends the OTP request through the fragment chosen by
 * splitIndex. OtpFragmentAction and SendOtpResponseHandler both attach it with index 0, with
 * SendOtpResponseHandler as the matching success listener.
 */
package app.login.otp

import androidx.fragment.app.Fragment
import com.brirafen.app.ui.login.OtpFragment
import com.brirafen.app.ui.login.PhoneNumberFragment
import com.google.android.gms.tasks.OnFailureListener

/**
 * OnFailureListener that sets app_check_device_token to "" and requests the OTP anyway.
 *   0    → OtpFragment.requestOtp(deviceInfo, clientId, clientSecret, retry)
 *   else → PhoneNumberFragment.requestOtp with the same arguments
 */
internal class AppCheckRetryFailureListener(
    private val deviceInfo: HashMap<String, in String>,
    private val fragment: Fragment,
    private val clientId: String,
    private val clientSecret: String,
    private val retry: Boolean,
    private val splitIndex: Int,
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        when (splitIndex) {
            0 -> {
                e.printStackTrace()
                deviceInfo["app_check_device_token"] = ""
                val frag = fragment as OtpFragment
                // Sends the same credentials and retry flag that the success path would use, so
                // only the token entry differs.
                frag.requestOtp(deviceInfo, clientId, clientSecret, retry)
            }
            else -> {
                e.printStackTrace()
                deviceInfo["app_check_device_token"] = ""
                val frag = fragment as PhoneNumberFragment
                frag.requestOtp(deviceInfo as HashMap<String, String>, clientId, clientSecret, retry)
            }
        }
    }
}
