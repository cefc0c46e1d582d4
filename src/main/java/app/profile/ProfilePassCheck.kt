package app.profile

import app.chat.ProfileUtils.showDialogSafely
import com.brirafen.app.data.dataStore.DataStore
import kotlinx.coroutines.CoroutineScope

class ProfilePassCheck(private val fragment: DiscoverFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Check if we already have the value cached
        if (fragment.hasSentPass == null) {
            // Read the stored flag
            fragment.hasSentPass = fragment.dataStore
                .getValue(
                    DataStore.HAS_SENT_PASS,
                    false
                )
        }

        if (fragment.hasSentPass == true) {
            // If they already sent a pass, directly call passProfile
            fragment.passProfile(fragment.currentProfile.general_information.ref)
        } else {
            // If they haven't sent a pass before, show the confirmation dialog
            val passConfirmDialog = fragment.passProfileDialog

            passConfirmDialog.apply {
                title = "Pass"
                message = "If you are not interested, pass anonymously. This person will be removed from your feeds."
                buttonText = "Okay, got it"
                // The pass is sent only when this dialog is dismissed. Showing the dialog passes
                // nothing.
                onDismiss = {
                    fragment.passProfile(fragment.currentProfile.general_information.ref)
                }
            }

            showDialogSafely(
                passConfirmDialog,
                fragment.childFragmentManager,
                "Pass Profile Dialog"
            )
        }
    }
}
