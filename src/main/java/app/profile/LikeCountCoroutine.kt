/*
 * Counts each like sent in the data store and, at a few set totals, offers the rate-app dialog
 * with the user's first name, unless the liked lock flag is already set.
 */
package app.profile

import app.chat.ProfileUtils
import com.brirafen.app.data.dataStore.DataStore

 internal suspend fun DiscoverFragment.likeCountCoroutine() {
        val currentLikes = dataStore.getValue(DataStore.NUMBER_OF_LIKES_SENT, 0)

        // A missing count reads as 0, so the first like stores 1.
        val newNumber = currentLikes + 1

        dataStore.setValue(DataStore.NUMBER_OF_LIKES_SENT, newNumber)
        // the rate-app dialog is offered only at these like counts
        if (newNumber == 3 || newNumber == 13 || newNumber == 26) {
            if (!dataStore.getValue(DataStore.SHOW_LIKED_LOCK, false)) {
                rateAppDialog.pendingMessage = homeViewModel.firstName
                ProfileUtils.showDialogSafely(rateAppDialog, childFragmentManager, "Rate the app")
            }
        }
    }
