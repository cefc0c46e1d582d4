/*
 * Finds the chat message whose messageTimeToken matches and stores the new action time token on
 * it. The updated list is then pushed to the adapter, and the change is sent to the server through
 * the chat view model. The result is observed on the view lifecycle. When no message matches,
 * nothing happens; the message argument is used only for its key.
 */
package app.profile

import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.ui.home.ChatFragment
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.MultiCaseFunction1

class UpdateActionTimeTokenTask(
    private val fragment: ChatFragment,
    private val actionTimeToken: Long,
    private val message: ChatMessage,
    private val messageTimeToken: Long
) : Runnable {
    override fun run() {
        val chatFragment = fragment
        val indexOfFirst = chatFragment.messages.indexOfFirst { it.messageTimeToken == messageTimeToken }
        // indexOfFirst returns -1 when no message matches, which skips both the UI update and the
        // request.
        if (indexOfFirst != -1) {
            val msgItem = chatFragment.messages[indexOfFirst]
            msgItem.actionTimeToken = actionTimeToken
            val updatedListMessages = chatFragment.messages
            updatedListMessages[indexOfFirst] = msgItem
            chatFragment.chatAdapter.updateMessages(updatedListMessages)
            val paramsMap = hashMapOf(Pair("action_time_token", actionTimeToken.toString()))
            // firebase_message_id is sent only when the message has a key; both time tokens are
            // always sent as decimal strings.
            if (message.messageKey != null) {
                paramsMap["firebase_message_id"] = message.messageKey!!
            }
            paramsMap["message_time_token"] = messageTimeToken.toString()
            chatFragment.chatViewModel.updateChatMessage(paramsMap, true)
                .observe(chatFragment.viewLifecycleOwner, ObserverFunctionAdapter(MultiCaseFunction1(5), 3))
        }
    }
}
