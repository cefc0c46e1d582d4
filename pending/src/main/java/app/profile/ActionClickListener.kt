/*
 * Maps a numeric action code to what a tap does on the DiscoverFragment screen. The actions are
 * opening the report/block or account-reactivation dialogs, the system app-details settings page,
 * the unblock and unpause coroutines, preferences or web-view navigation, or sign-up. Each
 * listener instance is bound to one code at construction and holds no state of its own. onClick
 * reads and writes the fragment's dialogs, jobs, nav controller and view model directly. Every
 * branch first briefly disables the tapped view, except a code-0 tap while actions are
 * unavailable, which does nothing at all.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import app.chat.ProfileUtils
import app.nav.NavDirectionsFactory
import com.brirafen.app.R
import kotlinx.coroutines.launch

/**
 * actionType is fixed per instance, so each button needs its own listener; codes outside 0–7 fall
 * into the else branch.
 */
class ActionClickListener(private val actionType: Int, private val fragment: DiscoverFragment) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            // When isActionAvailable is false the tap is ignored entirely, without even disabling
            // the view; StateObserver type 0 is what sets this flag.
            0 -> if (fragment.isActionAvailable) {
                ProfileUtils.disableViewBriefly(view)
                with(fragment) {
                    // The fragment's single bottom sheet is reconfigured before each show; Report
                    // calls reportDialog, Block calls confirmBlock, and Cancel gets no callback
                    // here.
                    actionBottomSheetDialog.apply {
                        firstActionText = "Report"
                        onFirstAction = { reportDialog() }

                        secondActionText = "Block"
                        onSecondAction = { confirmBlock() }

                        thirdActionText = "Cancel"
                    }
                    ProfileUtils.showDialogSafely(
                        fragment.actionBottomSheetDialog,
                        childFragmentManager,
                        "Action bottom sheet dialog"
                    )
                }
            }

            1 -> {
                ProfileUtils.disableViewBriefly(view)
                with(fragment) {
                    val intent =
                        Intent().apply {
                            // Builds a package URI from requireActivity().packageName, so the
                            // settings page opened is the one for this app.
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.fromParts("package", requireActivity().packageName, null)
                        }
                    startActivity(intent)
                }
            }

            2 -> {
                ProfileUtils.disableViewBriefly(view)
                // The job is stored on the fragment, and the coroutine runs in the fragment's
                // lifecycleScope, so it is cancelled when the fragment is destroyed.
                fragment.unblockJob = fragment.lifecycleScope.launch { fragment.fetchUnblock() }
            }

            3 -> {
                ProfileUtils.disableViewBriefly(view)
                // Stored in unpauseJob the same way as the unblock job, and bound to the same
                // lifecycle scope.
                fragment.unpauseJob = fragment.lifecycleScope.launch { fragment.showUnpauseDialog() }
            }

            4 -> {
                ProfileUtils.disableViewBriefly(view)
                // ActionOnlyNavDirections carries only the destination id and no arguments.
                fragment.navController.navigate(ActionOnlyNavDirections(R.id.startPreferencesFragment))
            }

            5 -> {
                ProfileUtils.disableViewBriefly(view)
                // The explanation text goes into the second slot and "Yes" into the third; only
                // the first action gets a callback, which calls showActivateDialog.
                fragment.activateAccountDialog.apply {
                    firstActionText = "Activate"
                    secondActionText =
                        "You are not visible to other members since you deactivated your account. Would you like to reactivate and be discovered by other members?"
                    thirdActionText = "Yes"
                    onFirstAction = { fragment.showActivateDialog() }
                }
                ProfileUtils.showDialogSafely(
                    fragment.activateAccountDialog,
                    fragment.childFragmentManager,
                    "Activate Account Dialog"
                )

            }

            6 -> {
                ProfileUtils.disableViewBriefly(view)
                // The false flag is passed straight through to the fragment's onSignupClick.
                fragment.onSignupClick(false)
            }

            7 -> {
                ProfileUtils.disableViewBriefly(view)
                // With no profileId in the view model, nothing happens beyond disabling the view.
                fragment.viewModel.profileId?.let {
                    fragment.navController.navigate(NavDirectionsFactory.webView(it))
                }            }

            else -> {
                // Any code outside 0–7 behaves exactly like code 7.
                ProfileUtils.disableViewBriefly(view)
                fragment.viewModel.profileId?.let {
                    fragment.navController.navigate(NavDirectionsFactory.webView(it))
                }
            }
        }
    }
}
