/*
 * Applies results from the PhonePe payment view model to the fragment, with one branch for each
 * action code given at construction. VPA verification (0) leads to collect-mandate creation (1),
 * which starts the status poll whose results arrive at 3. Intent mandates (2) open a UPI app, and
 * Cashfree orders (5) open a Custom Tab, a web view or the SDK. Success paths reach
 * showPaymentSuccess, refreshed own info (8) leads to plan activation, and the final branch pops
 * back to the plan screen. Every branch reads and writes the fragment's binding, handlers, timer
 * and paymentId directly, and its requireContext and requireActivity calls need the fragment
 * attached.
 */
package app.subscriptions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import app.callbacks.ProgressCountdownTimer
import app.chat.CashfreePaymentLauncher
import app.chat.ProfileUtils
import app.navigation.PhonePeFragmentDirections
import com.brirafen.app.R
import com.brirafen.app.data.response.home.BooleanResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.subscriptions.CashFreeResponse
import com.brirafen.app.data.response.subscriptions.PhonePeMandateResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment
import com.brirafen.app.ui.subscriptions.PhonePeFragment
import com.cashfree.pg.core.api.CFSession
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * action selects the branch in invoke; any value other than 0 to 8 falls to the final branch,
 * which expects a SubscriptionAndNotesResponse.
 */
class PhonePeResponseHandler(
    private val fragment: PhonePeFragment,
    private val action: Int,
) : (Any?) -> Unit {
    /**
     * value is cast to the type the chosen branch expects, and a value of another type throws
     * ClassCastException. Each branch either treats null as a failure or ignores it, except branch
     * 7, where the non-null cast throws.
     */
    override fun invoke(value: Any?) {
        when (this.action) {
            // VPA verification result: start the collect flow or show the error state
            0 -> {
                val response = value as BooleanResponse?
                if (response != null && response.status) {
                    // progressLayout stays over the screen while initiatePayment runs; branch 1
                    // hides it only when the mandate succeeds, and branch 7 can also toggle it.
                    fragment.binding.progressLayout.visibility = View.VISIBLE
                    // Builds the collect-flow request. The plan fields come from the navigation
                    // args, vpa is the verified field text, and target_app is set explicitly to
                    // JSONObject.NULL rather than left out.
                    val hashMap = hashMapOf<String, Any?>(
                        "plan_id" to fragment.paymentArgs.phonepeId,
                        "is_upgrade" to fragment.paymentArgs.isUpgrade,
                        "bought_from" to fragment.paymentArgs.boughtFrom,
                        "vpa" to fragment.binding.enterUpiId.text.toString(),
                        "phone_pe_flow" to "collect",
                        "target_app" to JSONObject.NULL,
                        "device_os" to "ANDROID"
                    )

                    fragment.viewModel.initiatePayment(hashMap)
                } else {
                    // On failure, the timeout posted by the verify click is cancelled and the
                    // field is shown in the error colour with the clear button visible;
                    // PhonePeClickHandler action 0 resets both.
                    fragment.uiHandler.removeCallbacks(fragment.timeoutRunnable)
                    fragment.binding.verifyProgress.visibility = View.GONE
                    fragment.binding.showError.visibility = View.VISIBLE
                    fragment.binding.enterUpiId.setTextColor(
                        fragment.requireActivity().resources.getColor(R.color.error_color)
                    )
                    fragment.binding.edittextClear.visibility = View.VISIBLE
                }
            }

            // Collect mandate created: show the waiting screen and start polling
            1 -> {
                val response = value as PhonePeMandateResponse?
                fragment.binding.verifyProgress.visibility = View.GONE
                // verifyProgress and the timeout are cleared before the status check, so they stop
                // on both outcomes.
                fragment.uiHandler.removeCallbacks(fragment.timeoutRunnable)

                if (response != null && response.status) {
                    // paymentId has to be set here before polling starts, because
                    // PhonePeTickRunnable and branch 4 read it with !! and the branch 3 failure
                    // message quotes it.
                    fragment.paymentId = response.subscription_id

                    fragment.binding.enterUpiId.setText("")

                    fragment.binding.progressLayout.visibility = View.GONE
                    fragment.binding.layoutEnterUpi.visibility = View.GONE
                    fragment.binding.layoutPayOptions.visibility = View.GONE
                    fragment.binding.layoutPaymentProcessing.visibility = View.VISIBLE
                    fragment.binding.layoutTransactionPendingFailed.visibility = View.GONE
                    fragment.binding.layoutTransactionTimeout.visibility = View.GONE

                    PhonePeFragment.Companion.hideKeyboard(fragment.requireContext(), fragment.binding.enterUpiId)

                    // Any earlier timer and pending poll are cancelled first, so a repeated
                    // mandate response cannot leave two timers or two poll loops running.
                    if (fragment.progressTimer != null) {
                        fragment.progressTimer!!.cancel()
                    }
                    fragment.progressHandler.removeCallbacks(fragment.progressRunnable)

                    fragment.progressTimer = ProgressCountdownTimer(fragment)
                    fragment.progressTimer!!.start()

                    // This post starts the status polling; branch 3 removes progressRunnable and
                    // cancels the timer once the mandate reaches ACTIVE, CANCELLED or FAILED.
                    fragment.progressHandler.post(fragment.progressRunnable)
                } else {
                    ProfileUtils.showOfflinePopup(
                        fragment.requireContext(),
                        fragment.binding.root,
                        "Mandate creation failed"
                    )
                }
            }

            // Intent mandate created: open the chosen UPI app
            2 -> {
                val response = value as PhonePeMandateResponse?
                if (response != null && response.status) {
                    // The app-picker sheet is dismissed on both outcomes, and dismiss is called
                    // only while the sheet is visible.
                    if (fragment.openUpiAppBottomSheetDialog.isVisible()) {
                        fragment.openUpiAppBottomSheetDialog.dismiss()
                    }
                    // redirectUrl is opened with ACTION_VIEW limited to the target_app package. If
                    // no activity in that package can handle it, ActivityNotFoundException is
                    // caught and only logged, so the user sees no change.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(response.redirectUrl))
                    intent.setPackage(response.target_app)

                    try {
                        fragment.upiAppResultLauncher.launch(intent)
                    } catch (e: ActivityNotFoundException) {
                        Log.d(
                            "PhonePeFragment",
                            "RedirectUrl:-" + response.redirectUrl
                        )
                    }
                } else {
                    if (fragment.openUpiAppBottomSheetDialog.isVisible()) {
                        fragment.openUpiAppBottomSheetDialog.dismiss()
                    }
                    ProfileUtils.showOfflinePopup(
                        fragment.requireContext(),
                        fragment.binding.root,
                        "Something went wrong. Please try again"
                    )
                }
            }

            // Mandate status poll result
            3 -> {
                val response = value as PhonePeMandateResponse?
                if (response != null) {
                    // Success needs both status true and ACTIVE. CANCELLED or FAILED stop polling
                    // whatever status says, and any other mandate_status leaves the poll and timer
                    // running.
                    if (response.status && response.mandate_status == "ACTIVE") {
                        fragment.progressHandler.removeCallbacks(fragment.progressRunnable)
                        if (fragment.progressTimer != null) {
                            fragment.progressTimer!!.cancel()
                        }
                        fragment.showPaymentSuccess()
                    } else if (response.mandate_status == "CANCELLED") {
                        fragment.progressHandler.removeCallbacks(fragment.progressRunnable)
                        if (fragment.progressTimer != null) {
                            fragment.progressTimer!!.cancel()
                        }
                        // A cancelled mandate returns to the UPI-entry layout with every other
                        // step layout hidden.
                        fragment.binding.layoutEnterUpi.visibility = View.VISIBLE
                        fragment.binding.layoutPayOptions.visibility = View.GONE
                        fragment.binding.layoutPaymentProcessing.visibility = View.GONE
                        fragment.binding.layoutTransactionPendingFailed.visibility = View.GONE
                        fragment.binding.layoutTransactionTimeout.visibility = View.GONE
                        fragment.binding.layoutPaymentSuccess.visibility = View.GONE
                    } else if (response.mandate_status == "FAILED") {
                        fragment.progressHandler.removeCallbacks(fragment.progressRunnable)
                        if (fragment.progressTimer != null) {
                            fragment.progressTimer!!.cancel()
                        }
                        // Formats the current moment as UTC text in yyyy-MM-dd'T'HH:mm:ss'Z' form;
                        // the two ProfileUtils formatters turn it into the time and date parts of
                        // the failure message.
                        val calendar = Calendar.getInstance()
                        val formatter: DateFormat =
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                        formatter.setTimeZone(TimeZone.getTimeZone("GMT"))
                        val formattedInstant = formatter.format(calendar.time)

                        // The message is the time, two spaces, the date, a newline and then the
                        // payment ID; false is passed as the second argument.
                        fragment.showPaymentStatus(
                            ProfileUtils.formatTimeAmPm(
                                System.currentTimeMillis(),
                                formattedInstant
                            ) + "  " +
                                    ProfileUtils.formatIsoDateUtc(
                                        formattedInstant
                                    ) + " \n" +
                                    "Payment ID : " + fragment.paymentId, false
                        )
                    }
                }
            }

            // Only a true result triggers a single status check for the current paymentId, which
            // must be non-null or the !! throws.
            4 -> {
                val response = value as BooleanResponse?
                if (response != null && response.status) {
                    val hashMap = hashMapOf<String, String>()

                    hashMap["subscription_id"] = fragment.paymentId!!

                    fragment.viewModel.checkSubscriptionStatus(hashMap)
                }
            }

            // Cashfree order: open the payment in the channel the server chose
            5 -> {
                val response = value as CashFreeResponse?
                if (response != null) {
                    // The stored response is cleared first, so a later re-delivery of this value
                    // is null, which this branch ignores.
                    fragment.viewModel.cashFreeResponse.value = null
                    val flow = response.channel
                    // web_sdk opens payment_link in a Custom Tab, and web navigates to the in-app
                    // web view. Every other channel starts the Cashfree SDK in the production
                    // environment with the session and order IDs. Each path shows the generic
                    // error popup when a field it needs is null or empty.
                    if (flow == "web_sdk") {
                        val url = response.payment_link
                        if (!url.isNullOrEmpty()) {
                            val builder = CustomTabsIntent.Builder().build()
                            ProfileUtils.openUrlInChrome(
                                fragment.requireActivity(),
                                builder,
                                Uri.parse(url)
                            )
                        } else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.getString(R.string.something_went_wrong)
                            )
                        }
                    } else if (response.channel == "web") {
                        val url = response.payment_link
                        if (!url.isNullOrEmpty()) {
                            val action = PhonePeFragmentDirections.actionWebView(url)
                            fragment.navController.navigate(action)
                        } else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.getString(R.string.something_went_wrong)
                            )
                        }
                    } else if (response.channel == "new_sdk") {
                        val sessionId = response.payment_session_id
                        val orderId = response.order_id
                        if (!sessionId.isNullOrEmpty() && !orderId.isNullOrEmpty()) {
                            CashfreePaymentLauncher.startPayment(
                                fragment.requireContext(),
                                CFSession.Environment.PRODUCTION,
                                sessionId,
                                orderId,
                            )
                        } else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.getString(R.string.something_went_wrong)
                            )
                        }
                    } else {
                        // Unrecognised or null channels take the same SDK path as new_sdk.
                        val sessionId = response.payment_session_id
                        val orderId = response.order_id

                        if (!sessionId.isNullOrEmpty() && !orderId.isNullOrEmpty()) {
                            CashfreePaymentLauncher.startPayment(
                                fragment.requireContext(),
                                CFSession.Environment.PRODUCTION,
                                sessionId,
                                orderId,
                            )
                        } else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root,
                                fragment.getString(R.string.something_went_wrong)
                            )
                        }
                    }
                }
            }

            6 -> {
                val response = value as BooleanResponse?
                if (response != null && response.status) {
                    // Only a true result opens the success screen; false or null does nothing.
                    fragment.showPaymentSuccess()
                }
            }

            7 -> {
                // Loading toggle for progressLayout; value must be a non-null Boolean.
                val isVisible = value as Boolean
                fragment.binding.progressLayout.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }

            // Refreshed own info after a successful purchase
            8 -> {
                val ownInfoModel = value as OwnInfo?
                if (ownInfoModel != null) {
                    // Clears the pending status before the refreshed profile is stored in
                    // homeViewModel.
                    fragment.viewModel.pendingSubscriptionStatus.value = null

                    fragment.homeViewModel.updateOwnInfo(ownInfoModel)

                    // At most one purchase event is logged, checked in the order plus, premium,
                    // select; a profile with none of these flags logs nothing.
                    if (ownInfoModel.has_plus_subscription) {
                        fragment.eventLogger.logEvent("purchase_plus_successful")
                    } else if (ownInfoModel.has_premium_subscription) {
                        fragment.eventLogger.logEvent("purchase_premium_successful")
                    } else if (ownInfoModel.has_select_subscription) {
                        fragment.eventLogger.logEvent("purchase_select_successful")
                    }

                    fragment.homeViewModel.subscriptionAndNotes = null

                    // device_locale is the only parameter sent to activatePlan.
                    val params = hashMapOf(
                        "device_locale" to ProfileUtils.getCountryCode(
                            fragment.requireContext()
                        )
                    )

                    fragment.viewModel.activatePlan(params)
                }
            }

            else -> {
                val subscriptionAndNotesResponse = value as SubscriptionAndNotesResponse?
                if (subscriptionAndNotesResponse != null) {
                    fragment.homeViewModel.subscriptionAndNotes = subscriptionAndNotesResponse
                    // The pending order and payment IDs are cleared and shouldRefresh is set on
                    // the shared homeViewModel, whose state outlives this fragment after it is
                    // popped.
                    fragment.homeViewModel.pendingOrderId = null
                    fragment.homeViewModel.pendingPaymentId = null

                    fragment.homeViewModel.shouldRefresh = true
                    // Maps the navigation tab to a plan-screen tab. For a new purchase, position 0
                    // becomes 2 and 1 stays 1; for a renewal, 0 and 1 are kept; any other position
                    // gives 0.
                    var initialTabIndex = 0
                    if (!fragment.homeViewModel.isRenewal) {
                        if (fragment.paymentArgs.tabPosition == 0) {
                            initialTabIndex = 2
                        } else if (fragment.paymentArgs.tabPosition == 1) {
                            initialTabIndex = 1
                        }
                    } else {
                        if (fragment.paymentArgs.tabPosition == 0) {
                            initialTabIndex = 0
                        } else if (fragment.paymentArgs.tabPosition == 1) {
                            initialTabIndex = 1
                        }
                    }
                    // The tab index is handed to the BuySubscriptionFragment held by homeViewModel
                    // before popping back; a holder whose fragment has another type throws on the
                    // cast.
                    val fragmentHolder = fragment.homeViewModel.buySubscriptionRef
                    if (fragmentHolder != null) {
                        (fragmentHolder.fragment as BuySubscriptionFragment).pendingTabIndex = initialTabIndex
                    }
                    fragment.navController.popBackStack()
                }
            }
        }
    }
}
