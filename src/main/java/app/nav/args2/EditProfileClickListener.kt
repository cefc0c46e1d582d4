/*
 * Handles two edit-profile clicks, chosen by position: editing the voice prompt and previewing
 * one's own profile. Each acts only after the fragment reports isRecyclerReady and briefly
 * disables the clicked view.
 */
package app.nav.args2

import android.view.View
import app.chat.ProfileUtils
import app.nav.NavDirectionsFactory
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.ui.home.menu.EditProfileFragment

class EditProfileClickListener(
    private val fragment: EditProfileFragment,
    private val response: SelfProfileResponse,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                if (fragment.isRecyclerReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.homeViewModel.isDiscoverEnabled = false
                    // With no audio prompt on the fragment, navigation leads to recording a new
                    // one. Otherwise the prompt from the response opens for editing, and nothing
                    // happens if the response has none.
                    if (fragment.audioPrompt == null) {
                        fragment.navigateToVoicePrompt()
                    } else {
                        response.user.audio_prompt?.let { it1 -> fragment.openQuestionEditor(it1) }
                    }
                }
            }

            else -> {
                if (fragment.isRecyclerReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.eventLogger.logEvent("profile_previewed")
                    fragment.homeViewModel.isDiscoverEnabled = false
                    // Clearing viewProfile drops any profile stored by the list callbacks in
                    // ActionCallback, leaving only the user's ref passed below to identify the
                    // profile.
                    fragment.homeViewModel.viewProfile = null
                    val directions = NavDirectionsFactory.startViewProfile(
                        false,
                        true,
                        false,
                        response.user.general_information.ref,
                        -1,
                        false,
                        false,
                        false
                    )
                    fragment.navController.navigate(directions)
                }
            }
        }
    }
}
