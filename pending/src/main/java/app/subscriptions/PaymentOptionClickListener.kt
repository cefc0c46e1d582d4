package app.subscriptions

import android.view.View
import app.chat.ProfileUtils
import app.ui.binding.PhonePeBinding
import com.brirafen.app.ui.subscriptions.PhonePeFragment

/**
 * With cancelling set, pendingFailedShown is reset and showEnterUpiScreen does the work. Otherwise
 * the UPI entry layout is shown directly and the other five panels are hidden.
 */
class PaymentOptionClickListener(
    private val cancelling: Boolean,
    private val fragment: PhonePeFragment,
    private val binding: PhonePeBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ProfileUtils.disableViewBriefly(v!!)
        if (cancelling) {
            fragment.pendingFailedShown = false
            fragment.showEnterUpiScreen()
            return
        } else {
            binding.upiEntryLayout.visibility = View.VISIBLE
            binding.promptLayout.visibility = View.GONE
            binding.successLayout.visibility = View.GONE
            binding.pendingLayout.visibility = View.GONE
            binding.retryLayout.visibility = View.GONE
            binding.statusLayout.visibility = View.GONE
        }
    }
}
