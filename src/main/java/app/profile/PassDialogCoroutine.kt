/*
 * If the HAS_VIEW_SENT_PASS flag is stored as true, the viewed profile is passed at once.
 * Otherwise the texts and dismiss callback are set on the fragment's shared genericBottomDialog,
 * which is shown through the child fragment manager, and the pass happens only when the dialog is
 * dismissed.
 */
package app.profile

import app.chat.ProfileUtils
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.home.ViewProfileFragment

internal suspend fun passDialogCoroutine(fragment: ViewProfileFragment) {
    if (fragment.dataStore.getValue(DataStore.HAS_VIEW_SENT_PASS, false) == true) {
        fragment.onPassClicked()
        return
    }
    val dialog = fragment.genericBottomDialog
    dialog.title = "Pass"
    dialog.message =
        "If you are not interested, pass anonymously. This person will be removed from your feeds."
    dialog.buttonText = "Okay, got it"
    dialog.onDismiss = { fragment.onPassClicked() }
    ProfileUtils.showDialogSafely(
        dialog = dialog,
        fragmentManager = fragment.childFragmentManager,
        tag = "Pass Profile Dialog",
    )
}
