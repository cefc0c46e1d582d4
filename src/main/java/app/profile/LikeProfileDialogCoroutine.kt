/*
 * Sends a like for the current profile; before the first like it shows an explainer dialog, and
 * dismissing that dialog sends the like.
 */
package app.profile

import app.chat.ProfileUtils
import com.brirafen.app.data.dataStore.DataStore

 internal suspend fun DiscoverFragment.likeProfileDialogCoroutine() {
        // A null hasSentLike means the flag has not been loaded yet, so the data store is read
        // only once per fragment.
        if (hasSentLike == null)
            hasSentLike = dataStore.getValue(DataStore.HAS_SENT_LIKE, false)

        if (hasSentLike == true) {
            likeProfile(currentProfile.general_information.ref)
        } else {
            likeProfileDialog.apply {
                title = "Like"
                message =
                    "Send likes to members you are interested in, anonymously. If they do the same, you both will be matched."
                buttonText = "Okay, got it"

                // Dismissal sets only the fragment's field, so later likes from this fragment skip
                // the dialog.
                onDismiss = {
                    this@likeProfileDialogCoroutine.hasSentLike = true
                    likeProfile(currentProfile.general_information.ref)
                }

                ProfileUtils.showDialogSafely(likeProfileDialog, this@likeProfileDialogCoroutine.childFragmentManager, "Like Profile Dialog")
            }
        }
    }
