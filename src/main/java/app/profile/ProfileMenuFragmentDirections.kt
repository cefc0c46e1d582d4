package app.profile

import android.content.res.Resources
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.nav.args.StartEditProfile
import app.nav.args.WebView2
import com.brirafen.app.R

/** Directions out of the own-profile menu (ProfileMenuFragment). */
object ProfileMenuFragmentDirections {
    /** Editing the own profile, from the avatar. */
    fun actionProfileMenuFragmentToEditProfilePart1Fragment(): NavDirections = StartEditProfile(false)

    /** The help center. */
    fun actionRootProfileFragmentToHelpCenterWebViewFragment(): NavDirections = ActionOnlyNavDirections(R.id.start_help_center)

    /** The app's Instagram page in the in-app web view. */
    fun actionProfileMenuFragmentToInstagramFragment(resources: Resources): NavDirections =
        WebView2(resources.getString(R.string.instagram_url))
}
