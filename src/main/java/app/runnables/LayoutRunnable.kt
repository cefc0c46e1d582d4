package app.runnables

import app.profile.MatchesFragment
import com.brirafen.app.data.response.home.chat.ChatMessage

/**
 * Posted to the main thread by the Matches tab for a chat message received on channel: the
 * conversation of that channel shows it as its unread last message and moves to the top of the
 * list. Before the list is shown the message waits in pendingMessages.
 */
class LayoutRunnable(
    private val fragment: MatchesFragment,
    private val message: ChatMessage,
    private val channel: String,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val conversations = fragment.homeViewModel.combinedMatchesResponse?.conversations?.messages
        if (conversations == null || fragment.view == null) {
            fragment.pendingMessages.add(message)
            return
        }
        val position = conversations.indexOfFirst { it.pubnub_channel == channel }
        // The row shows the new message, unread, and moves up.
        conversations.getOrNull(position)?.let {
            it.message = message.content
            it.date = message.created_at
            it.unread = true
        }
        if (position > 0) {
            conversations.add(0, conversations.removeAt(position))
        }
        try {
            fragment.matchesAdapter.notifyDataSetChanged()
        } catch (e: UninitializedPropertyAccessException) {
            // The list is not shown yet; showMatches will draw the reordered conversations.
        }
    }
}
