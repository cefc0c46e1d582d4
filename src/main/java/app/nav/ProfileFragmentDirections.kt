package app.nav

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.nav.args.StartEditProfile
import app.nav.args.StartGetVerified
import app.nav.args.StartMultiImageSelectionFragment
import app.nav.args.StartVerification
import com.brirafen.app.R

/** Directions out of the own-profile menu. source names the menu as the screen the user came from. */
object ProfileFragmentDirections {
    /** The selfie check of the get-verified flow: the pose to copy, then its camera. */
    fun actionProfileToLifestyleFragment(): NavDirections = StartVerification(false)

    /** The photo picker, to add profile photos. */
    fun actionProfileToEditPhotoFragment(): NavDirections = StartMultiImageSelectionFragment(0, false, 0)

    /** The selfie camera. */
    fun navigateToCameraActivity(): NavDirections = StartGetVerified(false)

    /** Editing the own profile. */
    fun actionProfileToFullProfileHostFragment(source: String): NavDirections = StartEditProfile(false)

    /** The profiles the user passed recently. */
    fun actionProfileToPassesFragment(source: String): NavDirections = ActionOnlyNavDirections(R.id.start_recent_passes)

    /** The profiles the user liked. */
    fun toYourTracksFragment(source: String): NavDirections = ActionOnlyNavDirections(R.id.start_requested)
}
