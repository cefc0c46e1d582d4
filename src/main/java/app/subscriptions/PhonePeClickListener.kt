/*
 * Handles taps on the payment-method options of the PhonePe screen, with the index chosen at
 * construction deciding the action. Every branch first passes the tapped view to
 * ProfileUtils.disableViewBriefly. Indexes 1 to 4 then record a method-specific analytics event
 * before acting.
 */
package app.subscriptions

import android.view.View
import app.chat.ProfileUtils
import com.brirafen.app.ui.subscriptions.PhonePeFragment

class PhonePeClickListener(
    val fragment: PhonePeFragment,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                // Index 0 only refreshes the fragment's view state and tracks no event.
                fragment.updateViewState()
            }
            1 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.homeViewModel.trackEvent(
                    fragment.requireContext(), "payment_method_select_pp_collect"
                )
                fragment.showEnterUpiScreen()
            }
            2 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.homeViewModel.trackEvent(
                    fragment.requireContext(), "payment_method_select_cf_card"
                )
                // Indexes 2, 3 and 4 differ only in the event name, and each then creates a
                // payment order.
                fragment.createPaymentOrder()
            }
            3 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.homeViewModel.trackEvent(
                    fragment.requireContext(), "payment_method_select_cf_wallet"
                )
                fragment.createPaymentOrder()
            }
            4 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.homeViewModel.trackEvent(
                    fragment.requireContext(), "payment_method_select_cf_netbanking"
                )
                fragment.createPaymentOrder()
            }
            else -> {
                ProfileUtils.disableViewBriefly(view)
                // Any index above 4 opens the UPI entry screen like index 1 but tracks no event.
                fragment.showEnterUpiScreen()
            }
        }
    }
}
