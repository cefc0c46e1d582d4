/*
 * Handles the main call-to-action tap on the subscription pricing screen: it records analytics,
 * then closes the screen, starts store billing or starts a third-party payment. A user who already
 * holds a select subscription only gets a white status bar and a popped back stack. Otherwise the
 * SKU lists are copied onto the fragment and a drop-off event is logged from the selected tab. The
 * response's previous gateway and is_indian flag then choose between launchBillingFlow, navigating
 * with a PaymentRequest, or fetching payment parameters in the view model scope.
 */
package app.subscriptions

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.billing.PaymentParamsFetcher
import app.nav.args.PaymentRequest
import app.onboarding.FragmentCallback
import com.brirafen.app.R
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment

/**
 * weekly matters only in the plus branch, where it picks plus_plans_weekly over plus_plans; the
 * premium and select branches follow the response's show_weekly instead.
 */
class SubscriptionCtaClickListener(
    val fragment: BuySubscriptionFragment,
    val weekly: Boolean
) : View.OnClickListener {
    override fun onClick(view: View) {
        val properties = HashMap<String, Any?>()
        properties.put("session_id", fragment.homeViewModel.sessionId)
        // is_indian and clicked_plan are added only when a response is loaded; clicked_plan
        // prefers premium, then select, and falls back to plus.
        fragment.subscriptionResponse?.let {
            properties.put("is_indian", java.lang.Boolean.valueOf(it.is_indian))
            properties.put(
                "clicked_plan",
                if (fragment.isPremiumSelected) "premium" else if (fragment.isSelectSelected) "select" else "plus"
            )
        }
        fragment.trackEvent("pricing_page_click_cta", properties)
        // This early return skips SKU setup, drop-off logging and every payment path.
        if (fragment.homeViewModel.hasSelectSubscription) {
            val window = fragment.requireActivity().window
            window.addFlags(Int.MIN_VALUE)
            window.setStatusBarColor(fragment.resources.getColor(R.color.white, null))
            fragment.navController?.popBackStack()
            return
        }
        if (fragment.isPlusSelected) {
            fragment.skuDetailsList = fragment.premiumSkuDetails
            fragment.subscriptionItems = fragment.premiumProducts
        } else if (fragment.isPremiumSelected) {
            fragment.skuDetailsList = fragment.plusSkuDetails
            fragment.subscriptionItems = fragment.plusProducts
        } else {
            fragment.skuDetailsList = fragment.selectSkuDetails
            fragment.subscriptionItems = fragment.selectProducts
        }
        if (!fragment.homeViewModel.hasPremiumSubscription) {
            // Here tabs 0, 1 and 2 map to plus, premium and select, and other positions log
            // nothing.
            val selectedTabPosition = fragment.binding.tabLayout.getSelectedTabPosition()
            if (selectedTabPosition == 0) {
                fragment.eventLogger.logEvent("dropoff_purchase_plus")
            } else if (selectedTabPosition == 1) {
                fragment.eventLogger.logEvent("dropoff_purchase_premium")
            } else if (selectedTabPosition == 2) {
                fragment.eventLogger.logEvent("dropoff_purchase_select")
            }
        } else {
            // With a premium subscription, tabs 0 and 1 map to premium and select, and other
            // positions log nothing.
            val selectedTabPosition2 = fragment.binding.tabLayout.getSelectedTabPosition()
            if (selectedTabPosition2 == 0) {
                fragment.eventLogger.logEvent("dropoff_purchase_premium")
            } else if (selectedTabPosition2 == 1) {
                fragment.eventLogger.logEvent("dropoff_purchase_select")
            }
        }
        // From here on a loaded response is required; !! throws NullPointerException when it is
        // null.
        val subscriptionAndNotesResponse = fragment.subscriptionResponse!!
        if (subscriptionAndNotesResponse.previous_payment_gateway == "googleplay") {
            fragment.launchBillingFlow()
        } else if (subscriptionAndNotesResponse.is_indian) {
            // keepViewBinding acts as a one-shot guard: the first tap sets it and later taps
            // return here, so the third-party flow starts at most once while it stays true.
            if (fragment.keepViewBinding) {
                return
            }
            fragment.keepViewBinding = true
            val homeViewModel = fragment.homeViewModel
            homeViewModel.trackEvent(
                fragment.requireContext(), "payment_gateway_select_thirdparty"
            )
            val fragment2 = fragment
            // The purchase loader callback is set on homeViewModel before either payment path
            // below starts.
            homeViewModel.purchaseLoader =
                FragmentCallback(fragment2, 7)
            // The plan lookup uses selectedPlanIndex with !!, so a tap with no plan chosen throws.
            // For example, premium selected with show_weekly true and index 1 takes
            // subscription_plans_with_weekly[1].
            val subscriptionItem = if (fragment2.isPlusSelected) if (weekly) subscriptionAndNotesResponse.plus_plans_weekly.get(
                fragment2.selectedPlanIndex!!
            ) else subscriptionAndNotesResponse.plus_plans.get(fragment2.selectedPlanIndex!!) else if (fragment2.isPremiumSelected) if (subscriptionAndNotesResponse.show_weekly) subscriptionAndNotesResponse.subscription_plans_with_weekly.get(
                fragment2.selectedPlanIndex!!
            ) else subscriptionAndNotesResponse.subscription_plans.get(fragment2.selectedPlanIndex!!) else if (subscriptionAndNotesResponse.show_weekly) subscriptionAndNotesResponse.select_plans_weekly.get(
                fragment2.selectedPlanIndex!!
            ) else subscriptionAndNotesResponse.select_plans.get(fragment2.selectedPlanIndex!!)
            fragment2.priceAndCurrency =
                Pair(subscriptionItem.amount.toString(), "INR")
            val intValue = subscriptionItem.period
            // Example: period 3 reads use_phonepe_3_month and period 6 reads use_phonepe_6_month.
            // Period 1 reads the week or month flag depending on period_type, and any other period
            // yields false.
            val z = if (intValue == 1) {
                if (subscriptionItem.period_type.equals("week")) {
                    subscriptionAndNotesResponse.use_phonepe_1_week
                } else {
                    subscriptionAndNotesResponse.use_phonepe_1_month
                }
            } else if (intValue != 3) {
                if (intValue != 6) {
                    false
                } else {
                    subscriptionAndNotesResponse.use_phonepe_6_month
                }
            } else {
                subscriptionAndNotesResponse.use_phonepe_3_month
            }
            if (z) {
                val param2 = subscriptionItem.cashfree_plan_id
                val param3 = subscriptionItem.phonepe_plan_id
                val param4 = fragment2.source
                // True when the user already holds any of the three subscription kinds.
                val z2 = homeViewModel.hasPlusSubscription
                        || homeViewModel.hasPremiumSubscription
                        || homeViewModel.hasSelectSubscription
                val param6 = subscriptionItem.price
                var str = fragment2.upgradePriceText
                // An empty upgrade text falls back to the plan price as a string.
                if (str.isEmpty()) {
                    str = subscriptionItem.price.toString()
                }
                fragment2.navController?.navigate(
                    PaymentRequest(
                        param2,
                        param3,
                        param4,
                        z2,
                        param6,
                        str,
                        fragment2.binding.tabLayout.getSelectedTabPosition(),
                        subscriptionAndNotesResponse.previous_payment_gateway ?: ""
                    )
                )
                return
            }
            // Without PhonePe for this period, only the cashfree plan id is sent, under the key
            // id, to a coroutine launched in the view model scope.
            val create =
                hashMapOf(Pair("id", subscriptionItem.cashfree_plan_id.toString()))
            val buySubscriptionViewModel = fragment2.buySubscriptionViewModel
            val viewModelScope = buySubscriptionViewModel.viewModelScope
            viewModelScope.launch(
                block = PaymentParamsFetcher(buySubscriptionViewModel, create, null)
            )
        } else {
            fragment.launchBillingFlow()
        }
    }
}
