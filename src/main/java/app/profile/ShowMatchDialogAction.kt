/*
 * Moves a profile into the matched state, showing an explanatory bottom dialog first unless the
 * user has already accepted a note.
 */
package app.profile

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.home.ViewProfileFragment
import app.chat.ProfileUtils
import kotlinx.coroutines.CoroutineScope

class ShowMatchDialogAction(
    private val fragment: ViewProfileFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag defaults to false when absent, so without it the dialog is shown.
        if (fragment.dataStore.getValue(DataStore.HAS_ACCEPT_NOTE, false)) {
            fragment.onMatchClicked()
            return
        }
        val dialog = fragment.genericBottomDialog
        dialog.title = "Match"
        dialog.message = "Great! You will now be able to chat with each other from the messages tab."
        dialog.buttonText = "Okay, got it"
        // Dismissing the dialog calls onMatchClicked, so both paths end at the same call.
        dialog.onDismiss = { fragment.onMatchClicked() }
        ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Match Profile Dialog")
    }
}
