package callback

import androidx.activity.result.ActivityResultCallback
import com.brirafen.app.ui.subscriptions.PhonePeFragment

/**
 * Result of an activity a screen started; kind picks the screen. 5: PhonePeFragment's UPI app has
 * returned (its result code says nothing about the mandate), so the mandate status is asked for
 * again when a mandate is known.
 */
class ActivityResultHandler(private val fragment: PhonePeFragment, private val kind: Int) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            else -> {
                val subscriptionId = fragment.paymentId ?: return
                fragment.viewModel.checkSubscriptionStatus(hashMapOf("subscription_id" to subscriptionId))
            }
        }
    }
}
