/*
 * Runnable that reposts itself. Action 0 checks the mandate status for paymentId on
 * progressHandler every 10 seconds, and any other action redraws the dots text on uiHandler every
 * 250 ms.
 */
package app.subscriptions

import com.brirafen.app.ui.subscriptions.PhonePeFragment

class PhonePeTickRunnable(
    private val fragment: PhonePeFragment,
    private val action: Int,
) : Runnable {
    override fun run() {
        if (action == 0) {
            // Poll the mandate status every 10 seconds
            fragment.viewModel.checkSubscriptionStatus(
                hashMapOf(
                    "subscription_id" to fragment.paymentId!!
                )
            )

            // Keeps polling until it is removed from progressHandler; paymentId must be set before
            // the first run, or the !! throws.
            fragment.progressHandler.postDelayed(this, 10000)
        } else {
            // Animate the progress dots
            val dots = StringBuilder("")
            // retryLimit is incremented before the modulo, so the dot count cycles 1, 2, 3, 0; for
            // example, values 5, 6, 7 and 8 give one, two, three and no dots.
            fragment.retryLimit++
            for (i in 0..<(fragment.retryLimit % 4)) {
                dots.append(".")
            }
            fragment.binding.textViewDots.text = dots
            fragment.uiHandler.postDelayed(this, 250)
        }
    }
}
