package app.profile

import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.callbacks.MultiCaseFunction1
import app.nav.args.ChatFragmentArgs
import com.brirafen.app.data.response.home.chat.Message
import com.brirafen.app.data.response.home.chat.MatchedUser

/**
 * Click and paging callbacks of [MatchesFragment].
 * [kind] 0 = message clicked, 1 = matched user clicked, any other = load more.
 */
internal class MatchesCallback(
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
                // Clicks do nothing until firstLoad is set.
                if (f.firstLoad) {
                    // Unread flips to false first, so a repeat click neither decrements
                    // total_connections_count again nor re-sends the read request.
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
                        f.matchesAdapter.e(index)
                    }
                    f.homeViewModel.canSendMessage = item.can_send_message
                    val ownName = if (f.homeViewModel.showInitialOnly) {
                        // With showInitialOnly, only the first character of ownName is passed; a
                        // null or empty name throws here.
                        f.homeViewModel.ownName!![0].toString()
                    } else {
                        f.homeViewModel.ownName
                    }
                    // Arguments are positional, so their order must match the ChatFragmentArgs
                    // constructor.
                    val navigateBundle = ChatFragmentArgs(
                        item.first_name,
                        ownName ?: "",
                        f.homeViewModel.ownRefId ?: "",
                        item.ref_id,
                        f.homeViewModel.ownAvatar ?: "",
                        item.avatar,
                        f.homeViewModel.hasChatAccess(),
                        item.can_send_message,
                        f.homeViewModel.chatUpgradeActive || f.homeViewModel.chatTrialActive,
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
                    f.navController.c(navigateBundle)
                }
            }
            1 -> { // matched user clicked
                val item = p1 as MatchedUser
                val index = p2 as Int
                if (f.firstLoad) {
                    f.lifecycleScope.a {
                        MatchOpenCoroutine(f, item, index)()
                    }
                }
            }
            else -> { // load more
                val index = p1 as Int
                val total = p2 as Int
                // The scroll position is saved on every call, even when no page is fetched.
                f.homeViewModel.matchesScrollPosition = index
                val users = f.homeViewModel.combinedMatches?.active_linked_users?.users
                // Fetch only when the reported position is the last loaded user and the current
                // page isn't the final one; at page 3 of 3 nothing is requested.
                if (users != null &&
                    total == users.lastIndex &&
                    f.homeViewModel.linkedUsersPage != f.matchesResponse.active_linked_users.total_pages
                ) {
                    // Both page counters advance before the request, which is sent with the new
                    // page number.
                    f.homeViewModel.linkedUsersPage++
                    f.matchesAdapter.page = f.matchesAdapter.page + 1
                    f.matchesViewModel.getLinkedConnections(
                        hashMapOf(Pair("page", f.homeViewModel.linkedUsersPage.toString()))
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
