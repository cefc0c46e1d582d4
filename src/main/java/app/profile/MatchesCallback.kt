/*
 * Handles three MatchesFragment events by kind: opening a conversation, opening a matched user,
 * and paging in more linked connections. Clicks are ignored until firstLoad is true. A
 * conversation click marks the chat read if needed and then navigates to ChatFragment with the
 * built arguments. A user click defers to matchOpenCoroutine, and paging fetches the next page of
 * linked users.
 */
package app.profile

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.callbacks.MultiCaseFunction1
import com.brirafen.app.data.response.home.chat.Message
import com.brirafen.app.data.response.home.chat.MatchedUser

/**
 * Click and paging callbacks of [MatchesFragment].
 * [kind] 0 = message clicked, 1 = matched user clicked, any other = load more.
 */
class MatchesCallback(
    private val fragment: MatchesFragment,
    private val kind: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val f = fragment
        val kind = kind
        when (kind) {
            0 -> { // message clicked
                val item = p1 as Message
                val index = p2 as Int
                if (f.firstLoad) {
                    // Read handling happens once per conversation. The item is cleared locally,
                    // total_connections_count drops by one, and the server is told through
                    // markChatRead.
                    if (item.unread) {
                        item.unread = false
                        f.homeViewModel.ownInfo?.let { it.total_connections_count = it.total_connections_count - 1 }
                        val mapData = hashMapOf(Pair("conversation_id", item.conversation_id))
                        f.matchesViewModel.markChatRead(item.ref_id, mapData)
                            .asLiveData()
                            .observe(
                                f.viewLifecycleOwner,
                                app.callbacks.ObserverFunctionAdapter(MultiCaseFunction1(10), 7)
                            )
                        // The row at index is redrawn so its unread mark goes away without waiting
                        // for the server.
                        f.matchesAdapter.notifyItemChanged(index)
                    }
                    f.homeViewModel.canSendMessage = item.can_send_message
                    // A conversation opens on its chat: history and the send bar at once.
                    f.homeViewModel.isChatScreenActive = true
                    // With hideFirstNameEnabled, only the first character is passed, so "Anna"
                    // becomes "A". This requires firstName to be non-null and non-empty.
                    val ownName = if (f.homeViewModel.hideFirstNameEnabled) {
                        f.homeViewModel.firstName!![0].toString()
                    } else {
                        f.homeViewModel.firstName
                    }
                    // Arguments are positional and must match the navigation action's order.
                    // Subscription access is true for a subscriber or a trial, and trivia needs
                    // both the global flag and this chat's can_start_trivia.
                    val navigateBundle = MatchesFragmentDirections.actionMatchesFragmentToChatFragment(
                        item.first_name,
                        ownName ?: "",
                        f.homeViewModel.ref ?: "",
                        item.ref_id,
                        f.homeViewModel.avatarUrl ?: "",
                        item.avatar,
                        f.homeViewModel.isVerified(),
                        item.can_send_message,
                        f.homeViewModel.hasSubscription || f.homeViewModel.trial,
                        false,
                        item.other_video_call_enabled,
                        item.own_video_call_enabled,
                        f.homeViewModel.triviaEnabled && item.can_start_trivia,
                        item.other_audio_call_enabled,
                        item.own_audio_call_enabled,
                        item.conversation_id,
                        item.is_initiator,
                        item.pubnub_channel,
                        item.older_messages_present,
                    )
                    f.navController.navigate(navigateBundle)
                }
            }
            1 -> { // matched user clicked
                val item = p1 as MatchedUser
                val index = p2 as Int
                if (f.firstLoad) {
                    // matchOpenCoroutine runs only once the fragment's lifecycle is at least
                    // CREATED.
                    f.lifecycleScope.launchWhenCreated {
                        f.matchOpenCoroutine(item, index)
                    }
                }
            }
            else -> { // load more
                val scrollOffset = p1 as Int
                val lastVisiblePosition = p2 as Int
                // The offset is saved on every paging callback, even when no fetch follows.
                f.homeViewModel.linkedConnectScrollPosition = scrollOffset
                val users = f.homeViewModel.combinedMatchesResponse?.active_linked_users?.users
                // Fetch only when the last visible position reaches the last loaded user, the
                // trailing progress row counting, and the current page isn't the final one; at
                // page 3 of 3 nothing is requested.
                if (users != null &&
                    lastVisiblePosition >= users.lastIndex &&
                    f.homeViewModel.linkedConnectionCurrentPage != f.getMatchesResponse().active_linked_users.total_pages
                ) {
                    // The page is advanced before the request, so it asks for the new page. From
                    // page 1 of 3 with 5 users loaded and position 4 visible, page becomes 2 and
                    // "2" is sent. The adapter's page moves in step, and results go to
                    // HomeChatCallback kind 2.
                    f.homeViewModel.linkedConnectionCurrentPage++
                    f.matchesAdapter.page = f.matchesAdapter.page + 1
                    f.matchesViewModel.getLinkedConnections(
                        hashMapOf(Pair("page", f.homeViewModel.linkedConnectionCurrentPage.toString()))
                    )
                        .asLiveData()
                        .observe(
                            f.viewLifecycleOwner,
                            app.callbacks.ObserverFunctionAdapter(HomeChatCallback(f, 2), 7)
                        )
                }
            }
        }
    }
}
