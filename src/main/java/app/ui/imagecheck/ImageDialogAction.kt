/*
 * Runs one of five dialog or account actions on the image-inappropriate screen, chosen by the
 * integer case. Cases 0 and 1 fill in and show the logout and delete-account confirm dialogs.
 * Their confirm handlers are new instances of this class with cases 4 and 3, so confirming
 * re-enters it. Case 3 launches the deletion coroutine, case 4 starts the logout request, and case
 * 2 and any unlisted value check permissions.
 */
package app.ui.imagecheck

import android.view.View
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import com.brirafen.app.ui.profileState.ImageInappropriateFragment
import kotlinx.coroutines.launch

class ImageDialogAction(
    val fragment: ImageInappropriateFragment,
    val caseIndex: Int
) : Function0<Unit> {

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                fragment.genericTwoButtonNoTitleDialog.apply {
                    hideTitle = true
                    message = "Are you sure you want to\nLogout?"
                    cancelButtonText = "Cancel"
                    confirmButtonText = "Yes"
                    // Confirming builds a case 4 action, which shows the progress bar and starts
                    // the logout request.
                    onConfirm = ImageDialogAction(fragment, 4)
                    ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "ShowDialog")
                }
            }
            1 -> {
                fragment.deleteAccountDialog!!.apply {
                    title = "Delete Account"
                    message = fragment.deleteAccountMessage
                    confirmButtonText = "Delete Now"
                    // The delete task is attached to the confirm button.
                    onConfirm = ImageDialogAction(fragment, 3)
                    ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "DeleteAccount")
                }
            }
            2 -> {
                fragment.checkPermissionsAndProceed()
            }
            3 -> {
                // The job is tied to the fragment's lifecycleScope, so the deletion coroutine is
                // cancelled once that lifecycle is destroyed.
                val job = fragment.lifecycleScope.launch(block = DeleteAccountTask(fragment))
                // Kept in permissionSet so the fragment can reach (and cancel) the running deletion.
                fragment.permissionSet = job
                job.start()
            }
            4 -> {
                fragment.binding.progressBar.visibility = View.VISIBLE
                // Observing with viewLifecycleOwner stops updates when the view is destroyed. Each
                // emitted ApiResponse goes through the adapter to ImageInappropriateCallback case
                // 3, which removes the auth token on success.
                fragment.imageInappropriateViewModel.repository.logout().asLiveData().observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(ImageInappropriateCallback(fragment, 3), 28))
            }
            else -> {
                // Any value outside 0 to 4 falls back to the same permission check as case 2.
                fragment.checkPermissionsAndProceed()
            }
        }
    }

}
