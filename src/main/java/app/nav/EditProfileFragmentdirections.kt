package app.nav

import androidx.navigation.NavDirections
import app.nav.args.LikesTabArgs

/** Directions to the subscription screens from the own-profile screens. */
object EditProfileFragmentdirections {
    /** The subscription purchase, opened on plan tab tabPosition. */
    fun navigateToSubscriptionHost(tabPosition: Int): NavDirections = LikesTabArgs("menu_tab", tabPosition)
}
