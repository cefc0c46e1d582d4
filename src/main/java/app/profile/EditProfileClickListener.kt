/*
 * Handles two profile menu clicks chosen by kind: 0 opens edit profile, and any other value opens
 * the likes tab. Both do nothing while owner.navigationEnabled is false, and both go through
 * owner.navController.navigate.
 */
package app.profile

import android.view.View
import app.chat.ProfileUtils
import app.nav.args.LikesTabArgs
import app.nav.args.StartEditProfile

class EditProfileClickListener(val owner: ProfileMenuFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> onClickEditProfile(v)
            else -> onClickOpenLikesTab(v)
        }
    }

    private fun onClickEditProfile(v: android.view.View) {
        if (owner.navigationEnabled) {
            // The clicked view is passed to ProfileUtils.disableViewBriefly before the click is
            // tracked, logged and navigated.
            ProfileUtils.disableViewBriefly(v)
            owner.homeViewModel.trackEvent(
                owner.requireContext(),
                "profile_picture_clicked"
            )
            owner.eventLogger.logEvent("opened_edit_profile")
            val action = StartEditProfile(false)
            owner.navController.navigate(action)
        }
    }

    private fun onClickOpenLikesTab(v: View) {
        if (owner.navigationEnabled) {
            val action = LikesTabArgs("menu_tab", 2)
            owner.navController.navigate(action)
        }
    }
}
