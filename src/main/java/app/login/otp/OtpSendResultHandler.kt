/*
 * Handles the result callbacks of the OTP send flow on PhoneNumberFragment, and the constructor
 * used decides which callback an instance is. Kind 0 receives ApiResponse states. It toggles the
 * progress overlay and the send button, stores the returned support URL and phone data in
 * homeViewModel, then navigates to verification or the banned screen, or shows a message. When the
 * server flags an unknown ASN without a message, it requests a Firebase App Check token and
 * registers a kind 1 instance. That instance puts the token into the same params map and calls
 * requestOtp again.
 */
package app.login.otp

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.login.SendOtpResponse
import com.brirafen.app.ui.login.PhoneNumberFragment
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck

/**
 * kind selects the branch in invoke. The two public constructors differ only in argument order:
 * fragment first gives 0 and params first gives 1, so swapping the first two arguments changes the
 * behaviour.
 */
class OtpSendResultHandler private constructor(
    val kind: Int,
    val fragment: PhoneNumberFragment,
    val params: HashMap<String, String>,
    val phoneCode: String,
    val mobileNumber: String,
    val isResend: Boolean,
) : Function1<Any?, Unit> {

    /**
     * Main constructor: handle the sendOtp API response.
     */
    constructor(
        fragment: PhoneNumberFragment,
        params: HashMap<String, String>,
        phoneCode: String,
        mobileNumber: String,
        isResend: Boolean,
    ) : this(0, fragment, params, phoneCode, mobileNumber, isResend)

    /**
     * App Check token callback: add the received token to the params and
     * repeat the sendOtp call.
     */
    constructor(
        params: HashMap<String, String>,
        fragment: PhoneNumberFragment,
        phoneCode: String,
        mobileNumber: String,
        isResend: Boolean,
    ) : this(1, fragment, params, phoneCode, mobileNumber, isResend)

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> {
                // Kind 1 expects an AppCheckToken, and any other value fails the cast. params is
                // the map from the original request, so the token key is added to, or overwrites,
                // that same map before the resend.
                val token = (value as AppCheckToken).token
                params["app_check_device_token"] = token
                fragment.requestOtp(params, phoneCode, mobileNumber, isResend)
                return
            }
        }
        // Kind 0 falls through to here and must receive an ApiResponse, otherwise the cast throws
        // ClassCastException.
        when (val result = value as ApiResponse<*>) {
            is ApiResponse.Error -> {
                // The UI is restored before the isFirstVisit check, so the overlay hides and the
                // button is usable even when no error is shown.
                fragment.binding.sendButton.isEnabled = true
                fragment.binding.progressOverlay.visibility = View.GONE

                if (!fragment.isFirstVisit) return

                // Only backend errors with a non-empty message are displayed. Other errors end
                // after the UI reset.
                if (result.errorResponse.is_backend_error) {
                    val message = result.errorResponse.message
                    if (!message.isNullOrEmpty()) {
                        val context = fragment.requireContext()
                        val root = fragment.binding.root
                        CommonUtils.showRelativeError(root, "getRoot(...)", result, context, root)
                    }
                }
            }

            is ApiResponse.Loading -> {
                fragment.binding.progressOverlay.visibility = View.VISIBLE
            }

            is ApiResponse.Success -> {
                fragment.binding.progressOverlay.visibility = View.GONE
                val response = result.data as SendOtpResponse
                fragment.homeViewModel.zendeskUrl = response.zendesk_url
                // The view model keeps the raw URL, which may be null, while DataStore gets an
                // empty string in its place.
                fragment.dataStore.setValue(DataStore.SUPPORT_URL, response.zendesk_url ?: "")
                if (response.status) {
                    // This local shadows the constructor's phoneCode only inside this block. The
                    // App Check retry in the else branch still uses the constructor value.
                    val phoneCode = response.phone_code
                    fragment.homeViewModel.mobileNumber = response.mobile_number
                    // find takes the first entry whose code matches. With no match or an empty
                    // list, phoneCodePrefix keeps its previous value. A match on code "+91" gives
                    // the toFlagEmoji text, a space and "+91", which PhoneNumberClickListener
                    // later cuts from the '+'.
                    val matchedCode = fragment.homeViewModel.phoneCodes
                        .find { it.code == phoneCode }

                    matchedCode?.let {
                        fragment.homeViewModel.phoneCodePrefix =
                            "${ProfileUtils.toFlagEmoji(it.country_short_name)} ${it.code}"
                    }
                    fragment.homeViewModel.lastSyncTime = 0L
                    fragment.homeViewModel.isOnboarding = false
                    fragment.homeViewModel.hideFirstName = false

                    fragment.eventLogger.logEvent("otp_sent")
                    fragment.navController.navigate(ActionOnlyNavDirections(R.id.verify_otp))
                } else {
                    fragment.homeViewModel.isUploadingImage = response.is_unknown_asn
                    // An unknown ASN leads to an App Check retry when there is no message, or to
                    // the dialog below when there is one. The send button is re-enabled only in
                    // the non-ASN branch, so it stays disabled on both ASN paths.
                    if (response.is_unknown_asn && response.message.isNullOrEmpty()) {
                        // Request an App Check token; no provider is installed, so the task fails
                        val appCheck = FirebaseAppCheck.getInstance()
                        val task = appCheck.getAppCheckToken(false)

                        // Params come first, so this instance is kind 1 and resends with the
                        // original phoneCode, mobileNumber and isResend.
                        val tokenHandler = OtpSendResultHandler(
                            params,
                            fragment,
                            phoneCode,
                            mobileNumber,
                            isResend
                        )
                        task.addOnSuccessListener(CallbackLambda(tokenHandler, 1))
                            .addOnFailureListener(
                                AppCheckRetryFailureListener(
                                    params,
                                    fragment,
                                    phoneCode,
                                    mobileNumber,
                                    isResend,
                                    1
                                )
                            )
                        return
                    }

                    if (response.is_unknown_asn) {
                        ProfileUtils.showDialogSafely(
                            fragment.genericBottomDialog.apply {
                                title = "Oops!"
                                setMessage(response.message ?: "")
                                buttonText = "Okay"
                            },
                            fragment.childFragmentManager,
                            "unknown asn"
                        )
                    } else {
                        fragment.binding.sendButton.isEnabled = true
                        // A ban is written to DataStore before navigating away. Other failures
                        // show the server message, or the fallback text when it is null.
                        if (response.is_banned) {
                            fragment.dataStore.setValue(DataStore.PROFILE_STATE, "banned_state")
                            fragment.navController.navigate(ActionOnlyNavDirections(R.id.start_banned))
                        } else {
                            ProfileUtils.showToast(
                                fragment,
                                response.message ?: "Something went wrong"
                            )
                        }
                    }
                }
            }
        }
    }
}
