package app.onboarding

import android.view.View
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment

/**
 * One callback class serving several screens; kind picks the screen and how value is read.
 * 0: BasicInfoFragment's ready flag (Boolean); 1: BasicInfoFragment's location-settings success.
 * 7: BuySubscriptionFragment's purchase loader, value true while the order request runs (shows the
 * progress bar) and false when it has ended.
 */
class FragmentCallback(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // BasicInfoFragment: the app's ready flag (homeViewModel.profileLoadState) gates
                // its clicks.
                (target as BasicInfoFragment).isEnabled = value as Boolean
            }
            1 -> {
                // BasicInfoFragment: location settings are satisfied, so location updates start.
                (target as BasicInfoFragment).startLocationUpdates()
            }
            else -> {
                val fragment = target as BuySubscriptionFragment
                fragment.binding.progressBar.visibility = if (value == true) View.VISIBLE else View.GONE
            }
        }
    }
}
