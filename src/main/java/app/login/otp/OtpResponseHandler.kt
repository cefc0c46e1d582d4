/*
 * Applies results to the OTP screen, with kind choosing the handling: 0 shows backend errors from
 * the advertising-id upload, 1 takes an OTP string and posts it to the UI thread, 2 drives the
 * verify-OTP flow, and any other kind stores a boolean as the fragment's isReady flag. Input
 * arrives as Any? and is cast per kind, so a value of the wrong type throws ClassCastException. In
 * kind 2, Loading locks the continue button and shows progress, and Error restores them. Success
 * saves login data, then shows a paused-account dialog, observes the data store, or shows the
 * wrong-code state.
 */
package app.login.otp

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.ui.adapter.DispatchTask
import app.callbacks.ResponseDispatcher
import app.callbacks.ObserverFunctionAdapter
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.login.VerifyOtpResponse
import com.brirafen.app.ui.login.OtpFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class OtpResponseHandler(val otpFragment: OtpFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(invoke: Any?) {
        when (kind) {
            0 -> {
                when (val apiResponse = invoke as ApiResponse<*>) {
                    is ApiResponse.Error -> {
                        val fragment = otpFragment
                        // Only backend errors with a non-empty message are shown, and only while
                        // the fragment is ready; Loading, Success and other errors change nothing.
                        if (fragment.isReady && apiResponse.errorResponse.is_backend_error) {
                            val message = apiResponse.errorResponse.message
                            if (!message.isNullOrEmpty()) {
                                val context = fragment.requireContext()
                                val binding = fragment.binding!!
                                val constraintLayout = binding.root as ConstraintLayout
                                CommonUtils.showConstraintError(constraintLayout, "getRoot(...)", apiResponse, context, constraintLayout)
                            }
                        }
                    }
                    is ApiResponse.Loading -> {
                    }
                    is ApiResponse.Success -> {
                    }
                }
            }
            1 -> {
                val str = invoke as String
                println("OTP received")
                val fragment = otpFragment
                val activity = fragment.getActivity()
                // The string is wrapped with the fragment in DispatchTask(9, ...) and run on the
                // UI thread. When getActivity() is null, the safe call skips it and the string is
                // dropped.
                val runnable = DispatchTask(9, str, fragment)
                activity?.runOnUiThread(runnable)
            }
            2 -> {
                val fragment = otpFragment
                when (val response = invoke as ApiResponse<*>) {
                    is ApiResponse.Error -> {
                        // The button and spinner are reset before the isReady check, so the screen
                        // is unlocked even when no message is shown.
                        fragment.binding!!.otpContinueBtn.isEnabled = true
                        fragment.binding!!.progressBar.visibility = View.GONE
                        if (fragment.isReady && response.errorResponse.is_backend_error) {
                            val message = response.errorResponse.message
                            if (!message.isNullOrEmpty()) {
                                val context = fragment.requireContext()
                                val constraintLayout = fragment.binding!!.root as ConstraintLayout
                                CommonUtils.showConstraintError(constraintLayout, "getRoot(...)", response, context, constraintLayout)
                            }
                        }
                    }
                    is ApiResponse.Loading -> {
                        // Loading disables continue, so the button cannot resubmit while the
                        // request is in flight.
                        fragment.binding!!.otpContinueBtn.isEnabled = false
                        fragment.binding!!.progressBar.visibility = View.VISIBLE
                    }
                    is ApiResponse.Success -> {
                        // These resets run on every Success, whether or not status is true.
                        fragment.homeViewModel.lastSyncTime = 0L
                        fragment.homeViewModel.hideFirstName = false
                        fragment.binding!!.progressBar.visibility = View.GONE
                        fragment.binding!!.otpContinueBtn.isEnabled = true
                        // data!! and the cast throw if a Success carries no VerifyOtpResponse.
                        val data = response.data!!
                        val verifyOtpResponse = data as VerifyOtpResponse
                        fragment.homeViewModel.zendeskUrl = verifyOtpResponse.zendesk_url
                        // A null support URL is stored in the data store as an empty string, while
                        // homeViewModel keeps the null.
                        fragment.dataStore.setValue(DataStore.SUPPORT_URL, verifyOtpResponse.zendesk_url ?: "")
                        if (verifyOtpResponse.status) {
                            // The spinner is shown again because more work follows: saving the
                            // login and then either a dialog or a data-store observation.
                            fragment.binding!!.progressBar.visibility = View.VISIBLE
                            fragment.eventLogger.logEvent("joined")
                            val eventLogger = fragment.eventLogger
                            val userId = verifyOtpResponse.id.toString()
                            eventLogger.appsFlyer.setCustomerUserId(userId)
                            // runBlocking holds the calling thread until SaveLoginTask finishes,
                            // so the login is saved before the profile-state branch runs.
                            runBlocking(block = SaveLoginTask(fragment, verifyOtpResponse, null))
                            // The competitor-data flag is set only when the server allows it and
                            // appName equals the checked literal; otherwise it is left as it was.
                            if (verifyOtpResponse.can_send_competitor_data) {
                                if (fragment.appInfo.appName == "Lumora") {
                                    fragment.homeViewModel.canSendCompetitorData = true
                                }
                            }
                            // A "disabled" profile shows a non-cancelable dialog whose only button
                            // calls OtpDialogCallback kind 0. The dialog is skipped if it is
                            // already visible.
                            if (verifyOtpResponse.profile_state == "disabled") {
                                if (!fragment.preferences.isVisible) {
                                    val dialog = fragment.preferences
                                    dialog.title = "Your profile is temporarily paused"
                                    dialog.message = "We\u2019ve noticed some unusual activity on your account and have paused access as a precautionary measure. We want to ensure a positive experience for everyone in our community.\n\nIf you believe this is a mistake, reach out to our support team who can help you get back access to your account."
                                    dialog.buttonText = "Support"
                                    dialog.onButtonClick = OtpDialogCallback(fragment, 0)
                                    dialog.isCancelable = false
                                    ProfileUtils.showDialogSafely(dialog, fragment.getChildFragmentManager(), "AccountDisabledDialog")
                                }
                            } else {
                                // Any other profile state observes the data store and passes each
                                // observation to ResponseDispatcher(13, ...) together with the
                                // verify response.
                                fragment.dataStore.observeValue().observe(
                                    fragment.getViewLifecycleOwner(),
                                    ObserverFunctionAdapter(
                                        ResponseDispatcher(13, fragment, verifyOtpResponse),
                                        23
                                    )
                                )
                            }
                        } else {
                            // A false status shows the wrong-code state: the entered text is
                            // copied into the error view and the input is hidden.
                            // OtpFieldResetCoroutine then runs in the fragment's lifecycle scope.
                            fragment.homeViewModel.otpVerifyFailed = true
                            fragment.binding!!.wrongOtpCode.visibility = View.VISIBLE
                            fragment.binding!!.errorSubtitle.visibility = View.VISIBLE
                            fragment.homeViewModel.hideFirstName = true
                            val enteredOtp = fragment.binding!!.otpEt.getText().toString()
                            fragment.binding!!.otpErrorView.setText(enteredOtp)
                            fragment.binding!!.otpEt.visibility = View.GONE
                            fragment.binding!!.otpErrorView.visibility = View.VISIBLE
                            fragment.lifecycleScope.launch(block = OtpFieldResetCoroutine(fragment))
                        }
                    }
                }
            }
            else -> {
                // Any other kind treats the input as the readiness flag that OtpClickListener
                // checks before each action.
                val booleanValue = invoke as Boolean
                otpFragment.isReady = booleanValue
            }
        }
    }
}
