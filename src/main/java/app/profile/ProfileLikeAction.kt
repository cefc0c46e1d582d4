/*
 * Suspending like handler for the profile screen. When the data store says a like was sent before
 * (it defaults to false), it likes the profile's ref directly. Otherwise it shows confirmDialog
 * with an explanation.
 */
package app.profile

import app.chat.ProfileUtils.showDialogSafely
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.home.ViewProfileFragment

internal class ProfileLikeAction(
    private val fragment: ViewProfileFragment,
) {
    suspend fun run() {
        val hasSentLike = fragment.dataStore.getValue(DataStore.HAS_SENT_LIKE, false)
        if (hasSentLike) {
            fragment.onLikeClicked(fragment.profile.general_information.ref)
        } else {
            // confirmDialog must already exist here; each !! throws if it is null.
            fragment.confirmDialog!!.title = "Like"
            fragment.confirmDialog!!.message =
                "Send likes to members you are interested in, anonymously. If they do the same, you both will be matched."
            fragment.confirmDialog!!.buttonText = "Okay, got it"
            // Closing the dialog runs ViewProfilePassCallback with mode 3.
            fragment.confirmDialog!!.onDismiss = ViewProfilePassCallback(fragment, 3)
            showDialogSafely(fragment.confirmDialog!!, fragment.childFragmentManager, "Like Profile Dialog")
        }
    }
}
