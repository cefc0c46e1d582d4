package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Opens the subscription purchase screen (BuySubscriptionFragment). boughtFrom names the screen
 * the user came from; tabPosition is the plan tab shown first.
 */
data class LikesTabArgs(
    val boughtFrom: String,
    val tabPosition: Int = 0,
) : NavDirections {
    override val actionId: Int
        get() = R.id.start_buy_subscription

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("bought_from", boughtFrom)
            putInt("tab_position", tabPosition)
        }
}
