/*
 * Handles clicks on the OTP screen, with kind choosing the action: 0 navigates back, 1 submits the
 * entered code, 2 asks the user to confirm their phone number, and any other value opens support.
 * Every branch does nothing until the fragment's isReady flag is true, and OtpResponseHandler's
 * fallback branch can set that flag. Each branch first passes the clicked view to
 * ProfileUtils.disableViewBriefly. Submission starts two repository calls, and their LiveData
 * results go to OtpResponseHandler kinds 0 and 2, observed under the fragment's view lifecycle.
 */
package app.login.otp

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.asLiveData
import app.chat.ProfileUtils
import app.callbacks.ObserverFunctionAdapter
import com.brirafen.app.ui.login.OtpFragment
import com.brirafen.app.utils.otp.OtpView

class OtpClickListener(val otpFragment: OtpFragment, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = otpFragment
                if (fragment.isReady) {
                    // v!! throws if the click arrives with a null view, and the same holds in
                    // every branch.
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.navController.navigateUp()
                }
            }
            1 -> {
                val fragment = otpFragment
                if (fragment.isReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    val binding = fragment.binding!!
                    // The code is trimmed before the length check, so surrounding whitespace never
                    // counts toward the four characters.
                    val otpValue = (binding.otpEt as OtpView).getText().toString().trim()
                    val ctx = fragment.requireContext()
                    val otpBinding = fragment.binding!!
                    val v1 = otpBinding.otpEt as OtpView
                    try {
                        // Hiding the keyboard is best effort: any failure, including a failed
                        // cast, is recorded and submission still continues.
                        var obj = ctx.getSystemService("input_method")
                        (obj as InputMethodManager).hideSoftInputFromWindow(v1.windowToken, 0)
                    } catch (e: Exception) {
                        ProfileUtils.recordException(e)
                        e.printStackTrace()
                    }
                    val map = HashMap<String, String>()
                    println("AD id " + fragment.eventLogger.advertisingId)
                    // updateAdjust is called only when the advertising id is non-empty. Its
                    // response goes to OtpResponseHandler kind 0, which reacts only to backend
                    // errors.
                    if (fragment.eventLogger.advertisingId.isNullOrEmpty().not()) {
                        val adId = fragment.eventLogger.advertisingId
                        if (adId != null) {
                            map.put("gps_adid", adId)
                        }
                        fragment.otpViewModel.repository.updateAdjust(map).asLiveData()
                            .observe(
                                fragment.getViewLifecycleOwner(),
                                ObserverFunctionAdapter(
                                    OtpResponseHandler(fragment, 0),
                                    23
                                )
                            )
                    }
                    val phoneNumber = fragment.homeViewModel.mobileNumber
                    // Only a code of exactly four characters is submitted. Any other length ends
                    // the click after the keyboard is hidden.
                    if (otpValue.length == 4) {
                        // phone_code keeps the prefix from its first '+' onward; for a prefix "IN
                        // +91" this gives "+91".
                        val pairs = arrayOf("mobile_number" to phoneNumber, "otp" to otpValue, "phone_code" to fragment.homeViewModel.phoneCodePrefix.substring(fragment.homeViewModel.phoneCodePrefix.indexOf('+')))
                        val hashMapOf = hashMapOf(*pairs)
                        // phone_code_id is added only when the selected index is not -1.
                        if (fragment.homeViewModel.selectedPhoneCodeIndex != -1) {
                            hashMapOf.put("phone_code_id", fragment.homeViewModel.selectedPhoneCodeIndex.toString())
                        }
                        val value = fragment.eventLogger
                        // A null UID is sent as an empty string, so the appsflyer_id key is always
                        // present in the request.
                        var appsFlyerUID = value.appsFlyer.getAppsFlyerUID(value.context)
                        if (appsFlyerUID == null) {
                            appsFlyerUID = ""
                        }
                        // The map is now complete and goes to verifyOtp. OtpResponseHandler kind 2
                        // turns the resulting states into spinner, error and navigation changes.
                        hashMapOf.put("appsflyer_id", appsFlyerUID)
                        (
                            fragment.otpViewModel.repository.verifyOtp(hashMapOf)
                        ).asLiveData().observe(
                            fragment.getViewLifecycleOwner(),
                            ObserverFunctionAdapter(
                                OtpResponseHandler(fragment, 2),
                                23
                            )
                        )
                    }
                }
            }
            2 -> {
                val fragment = otpFragment
                if (fragment.isReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    val twoButtonDialog = fragment.twoButtonDialog
                    // The title joins prefix and number directly, with no separator between them.
                    twoButtonDialog.title = fragment.homeViewModel.phoneCodePrefix + fragment.homeViewModel.mobileNumber
                    twoButtonDialog.message = "Is this your phone number?"
                    twoButtonDialog.negativeText = "No"
                    twoButtonDialog.positiveText = "Yes"
                    // Yes routes to OtpDialogCallback kind 1 and No to kind 2. The dialog is shown
                    // through ProfileUtils with the ConfirmPhoneNumberDialog tag.
                    twoButtonDialog.onPositive = OtpDialogCallback(fragment, 1)
                    twoButtonDialog.onNegative = OtpDialogCallback(fragment, 2)
                    ProfileUtils.showDialogSafely(twoButtonDialog, fragment.getChildFragmentManager(), "ConfirmPhoneNumberDialog")
                }
            }
            else -> {
                val fragment = otpFragment
                if (fragment.isReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    // Any kind other than 0, 1 or 2 opens support with the "OTP Issue" label and a
                    // true flag.
                    fragment.openSupport("OTP Issue", true)
                }
            }
        }
    }
}
