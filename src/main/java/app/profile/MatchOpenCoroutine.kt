/*
 * Opens a match's chat from the matches list. A searchable, non-deactivated user without the lock
 * flag sees the rate-app dialog instead, and the flag it sets lets the next tap open the chat. An
 * unread match is marked read locally and on the server before navigation passes the match's
 * details to the chat screen.
 */
package app.profile

import app.chat.ProfileUtils
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.response.home.chat.MatchedUser

 internal suspend fun MatchesFragment.matchOpenCoroutine(
        matchedUser: MatchedUser,
        position: Int
    ) {
        // the rate-app dialog is shown once, in place of opening the chat
        if (!homeViewModel.isDeactivated()) {
            if (homeViewModel.isSearchable) {
                // likeCountCoroutine checks the same flag, so once it is set here, the like-count
                // dialog is no longer shown.
                if (!dataStore.getValue(DataStore.SHOW_LIKED_LOCK, false)) {
                    dataStore.setValue(DataStore.SHOW_LIKED_LOCK, true)
                    ProfileUtils.showDialogSafely(rateAppDialog!!, childFragmentManager, "Rate the app")
                    return
                }
            }
        }
        if (matchedUser.unread) {
            // The flag is cleared before the request, so the redraw at position shows the match as
            // read without waiting for the server.
            matchedUser.unread = false
            val response = homeViewModel.ownInfo
            // The connections count is decremented only when it is present.
            if (response?.total_connections_count != null) {
                response.total_connections_count--
            }
            // call api
            matchesViewModel.markChatRead(
                matchedUser.ref_id,
                hashMapOf("conversation_id" to matchedUser.conversation_id)
            ).asLiveData().observe(viewLifecycleOwner) {
            }
            matchesAdapter.notifyItemChanged(position)
        }
        homeViewModel.canSendMessage = matchedUser.can_send_message
        // A new match opens on its introduction (who messages first); the chat starts with the first message.
        homeViewModel.isChatScreenActive = false
        val action = MatchesFragmentDirections.actionMatchesFragmentToChatFragment(
            partnerName = matchedUser.first_name,
            ownName = homeViewModel.firstName ?: "",
            ownRefId = homeViewModel.ref ?: "",
            partnerRefId = matchedUser.ref_id,
            ownAvatar = homeViewModel.avatarUrl ?: "",
            partnerAvatar = matchedUser.avatar,
            homeViewModel.isVerified(),
            matchedUser.can_send_message,
            homeViewModel.isDeactivated() || !homeViewModel.isSearchable,
            true,
            false,
            false,
            homeViewModel.triviaEnabled && matchedUser.can_start_trivia,
            false,
            false,
            matchedUser.conversation_id,
            matchedUser.is_initiator,
            channnelId = matchedUser.pubnub_channel,
            false
        )
        navController.navigate(action)
    }
