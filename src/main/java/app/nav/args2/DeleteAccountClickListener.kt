/*
 * Handles taps on the delete-account screen: kind 0 navigates up, and any other kind fills the
 * fragment's shared infoDialog and shows it, either as the delete confirmation or as a prompt to
 * pick a reason first.
 */
package app.nav.args2

import android.view.View
import com.brirafen.app.R
import app.chat.ProfileUtils
import app.profile.LambdaSwitch
import com.brirafen.app.ui.home.menu.DeleteAccountFragment

internal class DeleteAccountClickListener(
    private val fragment: DeleteAccountFragment,
    private val kind: Int,
) : View.OnClickListener {
    // kind 0 is the back button, anything else the delete button
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                fragment.navController.navigateUp()
            }
            else -> {
                ProfileUtils.disableViewBriefly(view)
                with(fragment) {
                    val index = selectedReasonIndex
                    // infoDialog!! throws if the dialog was not created before the tap.
                    val infoDialog = infoDialog!!
                    // An index of -1 means no reason is selected, so the warning dialog is shown
                    // instead of the confirmation.
                    if (index != -1) {
                        selectedReason = binding!!.reasonInput.text.toString()
                        optionalMessage = getString(R.string.delete_account_message)
                        infoDialog.title = "Delete"
                        infoDialog.setMessage(optionalMessage)
                        infoDialog.buttonText = "Delete Now"
                        // Only the confirmation assigns onDismiss; the warning branch leaves
                        // whatever value the dialog already holds.
                        infoDialog.onDismiss = LambdaSwitch(fragment, 2)
                        ProfileUtils.showDialogSafely(infoDialog, childFragmentManager, "Delete Account")
                    } else {
                        infoDialog.title = "Oops!"
                        infoDialog.setMessage("Please choose an option before tapping 'Delete Permanently'.")
                        infoDialog.buttonText = "Okay"
                        ProfileUtils.showDialogSafely(infoDialog, childFragmentManager, "Delete Account Reason")
                    }
                }
            }
        }
    }
}
