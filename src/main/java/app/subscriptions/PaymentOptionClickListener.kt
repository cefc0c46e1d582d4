/*
 * Switches the PhonePe fragment back to its UPI-entry screen when a payment option is tapped. With
 * cancelling true it clears the fragment's pendingFailedShown flag and hands the switch to
 * showEnterUpiScreen; otherwise it sets the six step layouts on the binding itself.
 */
package app.subscriptions

import android.view.View
import app.chat.ProfileUtils
import app.ui.binding.PhonePeBinding
import com.brirafen.app.ui.subscriptions.PhonePeFragment

class PaymentOptionClickListener(
    private val cancelling: Boolean,
    private val fragment: PhonePeFragment,
    private val binding: PhonePeBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // v must be non-null, otherwise the !! throws before any layout or flag changes.
        ProfileUtils.disableViewBriefly(v!!)
        if (cancelling) {
            fragment.pendingFailedShown = false
            fragment.showEnterUpiScreen()
            return
        } else {
            // Only the UPI-entry layout ends up visible; every other step layout is hidden, the
            // same switch PhonePeResponseHandler makes for a CANCELLED mandate.
            binding.layoutEnterUpi.visibility = View.VISIBLE
            binding.layoutPayOptions.visibility = View.GONE
            binding.layoutPaymentProcessing.visibility = View.GONE
            binding.layoutTransactionPendingFailed.visibility = View.GONE
            binding.layoutTransactionTimeout.visibility = View.GONE
            binding.layoutPaymentSuccess.visibility = View.GONE
        }
    }
}
