/*
 * Serves as the callback for both steps of sending an OTP: the success of the app check token task
 * and the send-OTP API response. The constructor taking deviceInfo first sets splitIndex 0, which
 * writes the token into the device map and calls requestOtp. The constructor taking the fragment
 * first sets splitIndex 1, which drives the progress bar and reacts to Success, Loading and Error.
 * When a Success has a false status, is_unknown_asn set and no message, it fetches a token and
 * attaches a new index-0 handler with the same map, credentials and retry flag, so the request
 * goes out again with the token.
 */
package app.login.otp

import android.view.View
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.login.SendOtpResponse
import com.brirafen.app.ui.login.OtpFragment
import com.google.android.gms.tasks.Task
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck

/**
 * Callback of the OTP request, chosen by constructor:
 *   (deviceInfo, fragment, …) → app check token received → requestOtp with the token
 *   (fragment, deviceInfo, …) → handles the send-OTP API response
 */
internal class SendOtpResponseHandler private constructor(
    private val splitIndex: Int,
    private val deviceInfo: HashMap<String, Any>,
    private val fragment: OtpFragment,
    private val clientId: String,
    private val clientSecret: String,
    private val retry: Boolean,
) : (Any?) -> Unit {

    /**
     * The two public constructors differ only in argument order, and that order alone picks
     * splitIndex, so swapping deviceInfo and fragment at a call site changes the behaviour.
     */
    constructor(
        deviceInfo: HashMap<String, Any>,
        fragment: OtpFragment,
        clientId: String,
        clientSecret: String,
        retry: Boolean,
    ) : this(0, deviceInfo, fragment, clientId, clientSecret, retry)
    constructor(
        fragment: OtpFragment,
        deviceInfo: HashMap<String, Any>,
        clientId: String,
        clientSecret: String,
        retry: Boolean,
    ) : this(1, deviceInfo, fragment, clientId, clientSecret, retry)

    override fun invoke(response: Any?) {
        when (splitIndex) {
            0 -> {
                // App check token received
                val token = (response as AppCheckToken).token
                // The map is mutated in place, so the token stays in it for any handler that was
                // given the same map.
                deviceInfo["app_check_device_token"] = token
                fragment.requestOtp(deviceInfo, clientId, clientSecret, retry)
            }
            1 -> {
                when (val apiResponse = response as ApiResponse<*>) {
                    is ApiResponse.Success -> {
                        // Hidden on every Success whatever its status, undoing what Loading
                        // showed.
                        fragment.binding!!.progressBar.visibility = View.GONE
                        if ((
                                apiResponse.data as SendOtpResponse
                            ).status
                        ) {
                            // On a true status it clears the typed code and zeroes lastSyncTime,
                            // the field ResendTimerTickListener fills with the chronometer base,
                            // before calling startTimer.
                            fragment.binding!!.otpEt.setText("")
                            fragment.homeViewModel.hideFirstName = false
                            fragment.homeViewModel.lastSyncTime = 0L
                            fragment.startTimer()
                        } else {
                            // Stored so the next OtpFragmentAction request fetches a token before
                            // sending.
                            fragment.homeViewModel.isUploadingImage =
                                (apiResponse.data as SendOtpResponse).is_unknown_asn
                            // A false status has three outcomes: an unknown ASN with an empty
                            // message fetches a token and resends, an unknown ASN with a message
                            // shows it in a dialog, and anything else shows the message as a
                            // toast.
                            if ((
                                    apiResponse.data as SendOtpResponse
                                ).is_unknown_asn &&
                                (
                                    apiResponse.data as SendOtpResponse
                                ).message.isNullOrEmpty()
                            ) {
                                val appCheck = FirebaseAppCheck.getInstance()
                                val task: Task<AppCheckToken> =
                                    appCheck.getAppCheckToken(false)
                                task.addOnSuccessListener(
                                    SendOtpResponseHandler(
                                        deviceInfo,
                                        fragment,
                                        clientId,
                                        clientSecret,
                                        retry,
                                    ),
                                ).addOnFailureListener(
                                    AppCheckRetryFailureListener(
                                        deviceInfo,
                                        fragment,
                                        clientId,
                                        clientSecret,
                                        retry,
                                        0,
                                    ),
                                )
                            } else if ((apiResponse.data as SendOtpResponse).is_unknown_asn) {
                                // analyticsHelper is set up as a dialog here and shown under the
                                // tag "unknown asn".
                                val alertDialog = fragment.analyticsHelper
                                alertDialog.title = "Oops!"
                                alertDialog.setMessage((apiResponse.data as SendOtpResponse).message ?: "")
                                alertDialog.buttonText = "Okay"
                                ProfileUtils.showDialogSafely(alertDialog, fragment.childFragmentManager, "unknown asn")
                            } else {
                                ProfileUtils.showToast(fragment, (apiResponse.data as SendOtpResponse).message ?: "")
                            }
                        }
                    }
                    is ApiResponse.Loading -> {
                        fragment.binding!!.progressBar.visibility = View.VISIBLE
                    }
                    is ApiResponse.Error -> {
                        fragment.binding!!.progressBar.visibility = View.GONE
                        // An error is displayed only when the fragment isReady, the server flagged
                        // it as a backend error and it carries a message. Other errors only hide
                        // the progress bar.
                        if (fragment.isReady &&
                            apiResponse.errorResponse.is_backend_error &&
                            !apiResponse.errorResponse.message.isNullOrEmpty()
                        ) {
                            CommonUtils.showConstraintError(
                                fragment.binding!!.root,
                                "getRoot(...)",
                                apiResponse,
                                fragment.requireContext(),
                                fragment.binding!!.root,
                            )
                        }
                    }
                }
            }
        }
    }
}
