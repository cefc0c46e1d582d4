/*
 * Handles clicks on the edit-profile buttons, and position chooses the action: open the photo
 * options dialog, go to the story screen, open the general-info screen in one of two modes, go
 * back, or save. Every branch except going back does nothing until the fragment's isRecyclerReady
 * flag is set. The branches that navigate forward switch off isDiscoverEnabled on the home view
 * model before they leave.
 */
package app.nav.args2

import android.view.View
import app.chat.ProfileUtils
import app.nav.args.StartGeneralInfoFragment
import com.brirafen.app.R
import com.brirafen.app.ui.home.menu.EditProfileFragment

class EditProfileButtonListener(
    private val fragment: EditProfileFragment,
    val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (position) {
            0 -> {
                if (fragment.isRecyclerReady) {
                    // Reuses the fragment's single deleteDialog and rewires its three labelled
                    // actions on every click. They get DialogOptionListener positions 0, 1 and 2
                    // for Update, Replace and Delete.
                    val bottomDialogFragment = fragment.deleteDialog
                    bottomDialogFragment.firstActionText = "Update"
                    bottomDialogFragment.onFirstAction =
                        DialogOptionListener(fragment, 0)

                    bottomDialogFragment.secondActionText = "Replace"
                    bottomDialogFragment.onSecondAction =
                        DialogOptionListener(fragment, 1)

                    bottomDialogFragment.thirdActionText = "Delete"
                    bottomDialogFragment.onThirdAction =
                        DialogOptionListener(fragment, 2)

                    ProfileUtils.showDialogSafely(
                        bottomDialogFragment,
                        fragment.childFragmentManager,
                        "ReplaceDialog"
                    )
                }
            }

            1 -> {
                if (fragment.isRecyclerReady) {
                    // The non-null assertion means this path needs the clicked view; a null view
                    // throws before anything else runs.
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.homeViewModel.isDiscoverEnabled = false
                    val action =
                        app.functions.NavAction(R.id.open_my_story_fragment)
                    fragment.navController.navigate(action)
                }
            }

            2 -> {
                if (fragment.isRecyclerReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.homeViewModel.isDiscoverEnabled = false

                    val action =
                        StartGeneralInfoFragment(true)
                    fragment.navController.navigate(
                        action
                    )
                }
            }

            3 -> {
                // Going back is not gated by isRecyclerReady, so it works even before the recycler
                // is ready.
                ProfileUtils.disableViewBriefly(v!!)
                fragment.navController.navigateUp()
            }

            4 -> {
                if (fragment.isRecyclerReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    fragment.homeViewModel.isDiscoverEnabled = false
                    val action =
                        StartGeneralInfoFragment(false)
                    fragment.navController.navigate(
                        action
                    )
                }
            }

            else -> {
                if (fragment.isRecyclerReady) {
                    ProfileUtils.disableViewBriefly(v!!)
                    // Any position above 4 saves the profile, and again only once the recycler is
                    // ready.
                    fragment.saveProfile()
                }
            }
        }
    }
}
