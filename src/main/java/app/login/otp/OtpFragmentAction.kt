/*
 * Runs one of three OTP-screen actions, picked by index, as a no-argument callback. Index 0 opens
 * a web view for the stored URL or falls back to openSupport. Index 1 pops the back stack. Any
 * other index builds a device-info map from the phone number, screen metrics, locale, time zone
 * and build fields. It then either passes the map straight to requestOtp or first fetches an app
 * check token when homeViewModel.isUploadingImage is set, a flag SendOtpResponseHandler writes
 * from the response's is_unknown_asn.
 */
package app.login.otp

import android.os.Build
import app.chat.ProfileUtils
import com.brirafen.app.ui.login.OtpFragment
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck
import app.nav.NavDirectionsFactory
import java.util.Locale
import java.util.TimeZone

/**
 * Actions of the OTP screen, chosen by index:
 *   0    → navigate to the directions for the stored URL, or report the account as disabled
 *   1    → navigate back
 *   else → collect the device details and request an OTP
 */
internal class OtpFragmentAction(
    private val fragment: OtpFragment,
    private val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                // Navigate when a URL is stored, otherwise show the disabled-account message
                if (
                    !fragment.homeViewModel.zendeskUrl.isNullOrEmpty()
                ) {
                    // The !! holds because the check just above ruled out null and empty.
                    val directions = NavDirectionsFactory.webView(fragment.homeViewModel.zendeskUrl!!)
                    fragment.navController.navigate(directions)
                } else {
                    fragment.openSupport(
                        "Account Disabled",
                        false,
                    )
                }
            }
            1 -> {
                // Navigate back
                fragment.navController.popBackStack()
            }
            else -> {
                // Request an OTP, with an app check token when the server asked for one
                if (!fragment.isReady || fragment.binding == null) return
                // The values mix strings, int lists and a nested map, hence Any; the token
                // callbacks later add app_check_device_token to this same map.
                val deviceInfo = HashMap<String, Any>()
                // Keeps the prefix from its first '+' onward, e.g. "AB +12" becomes "+12".
                val countryCode = fragment.homeViewModel.phoneCodePrefix.substring(
                    startIndex = fragment.homeViewModel.phoneCodePrefix.indexOf('+')
                )
                deviceInfo["phone_code"] = countryCode
                deviceInfo["mobile_number"] = fragment.homeViewModel.mobileNumber
                // phone_code_id is added only when selectedPhoneCodeIndex is not -1, and it is
                // sent as a string.
                if (fragment.homeViewModel.selectedPhoneCodeIndex != -1) {
                    deviceInfo["phone_code_id"] =
                        fragment.homeViewModel.selectedPhoneCodeIndex.toString()
                }

                // Both screen lists hold height first, then width.
                val screenSize = ArrayList<Int>()
                screenSize.add(ProfileUtils.screenHeight)
                screenSize.add(ProfileUtils.screenWidth)

                val screenResolution = ArrayList<Int>()
                val density = ProfileUtils.displayMetrics.density
                // Multiplies by the display density and truncates, so 731 at density 2.625 gives
                // 1918.875, which is stored as 1918.
                screenResolution.add((ProfileUtils.screenHeight * density).toInt())
                screenResolution.add((ProfileUtils.screenWidth * density).toInt())

                val languagePrefix = Locale.getDefault().language
                val timeZone = TimeZone.getDefault().id

                val cpuInfo = HashMap<String, String>()
                cpuInfo["device_model"] = Build.BRAND
                cpuInfo["device_name"] =
                    Build.MANUFACTURER + " " + Build.MODEL
                cpuInfo["system_name"] = "Android"
                cpuInfo["system_version"] = Build.VERSION.RELEASE

                deviceInfo["language"] = languagePrefix
                deviceInfo["timezone"] = timeZone
                deviceInfo["font_name"] = "TT-Commons"
                deviceInfo["screen_size"] = screenSize
                deviceInfo["screen_resolution"] = screenResolution
                deviceInfo["cpu_info"] = cpuInfo

                // Both paths end in requestOtp with the same credentials and retry set to true.
                // The token path adds app_check_device_token first and runs asynchronously from
                // the task callbacks.
                if (fragment.homeViewModel.isUploadingImage) {
                    val appCheck = FirebaseAppCheck.getInstance()
                    // false asks for a cached token when one is still valid instead of forcing a
                    // refresh.
                    val task: Task<AppCheckToken> = appCheck.getAppCheckToken(false)
                    task.addOnSuccessListener(
                        SendOtpResponseHandler(
                            deviceInfo,
                            fragment,
                            "YOUR_CLIENT_ID",
                            "YOUR_CLIENT_SECRET",
                            true,
                        ),
                    ).addOnFailureListener(
                        AppCheckRetryFailureListener(
                            deviceInfo,
                            fragment,
                            "YOUR_CLIENT_ID",
                            "YOUR_CLIENT_SECRET",
                            true,
                            0,
                        ),
                    )
                } else {
                    fragment.requestOtp(
                        deviceInfo,
                        "YOUR_CLIENT_ID",
                        "YOUR_CLIENT_SECRET",
                        true,
                    )
                }
            }
        }
    }
}
