/*
 * Dispatches three callbacks for PhoneNumberFragment by kind. Kind 0 launches a PendingIntent
 * through hintLauncher, kind 1 handles the phone-code list response, and any other kind stores a
 * Boolean into isFirstVisit. The phone codes saved on success feed the country picker and the
 * prefix lookup after an OTP send. isFirstVisit gates whether errors are displayed here and
 * whether clicks are handled.
 */
package app.login.otp

import android.app.PendingIntent
import android.content.IntentSender
import androidx.activity.result.IntentSenderRequest
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.login.PhoneCodeResponse
import com.brirafen.app.ui.login.PhoneNumberFragment

class PhoneNumberCallback(
    val fragment: PhoneNumberFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val intent: PendingIntent = value as PendingIntent
                try {
                    // The IntentSender is wrapped unchanged, with no fill-in intent and a zero
                    // flag mask and values. A SendIntentException is only printed, and nothing is
                    // launched.
                    val intentSenderRequest = IntentSenderRequest.Builder(intent.getIntentSender()).setFillInIntent(null).setFlags(0, 0).build()
                    fragment.hintLauncher.launch(intentSenderRequest)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val result = value as ApiResponse<*>
                // Loading disables the resend button and both Error and Success re-enable it, so
                // it becomes usable again whatever the outcome.
                when (result) {
                    is ApiResponse.Error -> {
                        fragment.binding.resendButton.setEnabled(true)
                        if (fragment.isFirstVisit) {
                            fragment.binding.resendButton.setEnabled(true)
                            val message = result.errorResponse.message
                            // A backend error with a non-empty message goes to the relative error
                            // view. Any other error shows the offline popup with the generic error
                            // string.
                            if ((result.errorResponse.is_backend_error) && message != null && message.isNotEmpty()) {
                                val context = fragment.requireContext()
                                val root = fragment.binding.root
                                CommonUtils.showRelativeError(root, "getRoot(...)", result, context, root)
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(), fragment.binding.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }

                    is ApiResponse.Loading -> fragment.binding.resendButton.setEnabled(false)
                    is ApiResponse.Success -> {
                        fragment.binding.resendButton.setEnabled(true)
                        val response = result.data as PhoneCodeResponse
                        // Replaces the whole list. PhoneNumberClickListener and
                        // OtpSendResultHandler read it later.
                        fragment.homeViewModel.phoneCodes = response.phonecodes
                    }
                }
            }
            else -> {
                // Any kind other than 0 or 1 must receive a Boolean, or the cast throws.
                val isFirstVisit = value as Boolean
                fragment.isFirstVisit = isFirstVisit
            }
        }
    }
}
