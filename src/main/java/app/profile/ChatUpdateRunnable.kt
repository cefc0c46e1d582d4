/*
 * Runs one of two chat refreshes: type 0 posts true to refreshSignal, and any other type pushes
 * messages into chatAdapter.
 */
package app.profile

import com.brirafen.app.ui.home.ChatFragment

internal class ChatUpdateRunnable(
    private val fragment: ChatFragment,
    private val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> fragment.chatViewModel.refreshSignal.postValue(true)
            else -> fragment.chatAdapter.updateMessages(fragment.messages)
        }
    }
}
