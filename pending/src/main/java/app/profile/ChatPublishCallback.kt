/*
 * Receives the outcome of publishing one chat message. On success it forwards the message to the
 * server, merges it into the fragment's message list and moves the conversation to the front of
 * the home list. The steps run in order: store the timetoken; build and send the server request,
 * only while the fragment has a view; add a date header entry if the message's day is new; append
 * the message; push the list to the adapter and scroll to the end; then reorder the home
 * conversations. A failed publish instead reports PN_PUBLISH_MESSAGE_ERROR to the fragment,
 * together with the status.
 */
package app.profile

import app.chat.ProfileUtils
import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.ui.home.ChatFragment

/*
* Objective : Processes the pubnub publish result, sends the message to the server, updates the local chat list
* containing custom date headers, triggers the RecyclerView insertion, and promotes the active conversation to the top of the inbox.
* */
class ChatPublishCallback(
    private val fragment: ChatFragment,
    private val chatInfo: ChatMessage
) : (Boolean, Long?, String) -> Unit {
    override fun invoke(
        success: Boolean,
        timetoken: Long?,
        status: String
    ): Unit {
        // The timetoken is stored before success is checked, so a failed publish still leaves it
        // set, possibly to null.
        chatInfo.messageTimeToken = timetoken
        if (success) {
            // The request and the input reset happen only while the fragment has a view, because
            // the observe call needs viewLifecycleOwner; the list update below runs either way.
            fragment.view?.let {
                val content = chatInfo.content!!
                val timeToken = timetoken.toString()
                val actionTimeToken = chatInfo.actionTimeToken.toString()
                // toString on a null value gives the text "null", so a null timetoken or id is
                // sent as that text rather than left out.
                val replyBySender = chatInfo.reply_firebase_message_id.toString()
                val previousMessage = chatInfo.previous_message ?: ""

                fragment.binding.editText.setText("")
                val messageCallBack = hashMapOf(
                    "ref" to fragment.chatInfo.refId.toString(),
                    "action_time_token" to actionTimeToken.toString(),
                    "message_time_token" to timeToken,
                    "reply_firebase_message_id" to replyBySender
                )
                if (previousMessage.isNotEmpty()) {
                    messageCallBack["previous_message"] = previousMessage
                }
                // showSendBar decides both which key the content goes under, message or text, and
                // the flag passed to sendChatMessage.
                if (fragment.showSendBar) {
                    messageCallBack["message"] = content
                } else {
                    messageCallBack["text"] = content
                }

                if (fragment.replyMessage != null) {
                    fragment.resetReplyView()
                }
                // The returned LiveData is observed with an empty observer, so the response is not
                // used here.
                fragment.chatViewModel.sendChatMessage(messageCallBack, fragment.showSendBar).observe(
                    fragment.viewLifecycleOwner
                ) { }
            }
            try {
                // dateKeys holds one key per day already shown. For the first message of a new
                // day, a copy of the message with message set to "date" is added before it as the
                // header entry, and the key is recorded so that later messages of that day add no
                // second header.
                val dateKey = ProfileUtils.formatIsoDateUtc(chatInfo.created_at)
                println("Date List ${fragment.dateKeys}")
                println("Date of chat $dateKey")
                if (!fragment.dateKeys.contains(dateKey)) {
                    fragment.dateKeys.add(dateKey)
                    fragment.messages.add(
                        ChatMessage(
                            content = chatInfo.content,
                            content_v1 = chatInfo.content_v1,
                            created_at = chatInfo.created_at,
                            sender_ref_id = chatInfo.sender_ref_id,
                            has_sender_liked = chatInfo.has_sender_liked,
                            has_receiver_liked = chatInfo.has_receiver_liked,
                            message = "date",
                            previous_message = chatInfo.previous_message,
                            previous_chat_type = chatInfo.previous_chat_type,
                            own_message = chatInfo.own_message,
                            messageTimeToken = chatInfo.messageTimeToken,
                            messageKey = chatInfo.messageKey
                        )
                    )
                }
            } catch (e: Exception) {
                // If formatting the date fails, the error is only printed and the message is still
                // appended without a header.
                e.printStackTrace()
            }
            // The contains check keeps an equal message from being listed twice if this callback
            // runs again for it.
            if (!fragment.messages.contains(chatInfo)) {
                fragment.messages.add(chatInfo)
            }
            fragment.chatAdapter.updateMessages(fragment.messages)
            fragment.binding.editText.setText("")
            // Scrolling to size minus one shows the newest entry; with a single entry, that is
            // position 0.
            fragment.binding.recyclerView.scrollToPosition(fragment.messages.size.minus(1))
            // indexOfFirst gives -1 when no conversation matches the channel, and the chain gives
            // null when the response or its lists are null. A null index passes the -1 check but
            // then yields a null fetchData, so nothing moves.
            val homeFragmentChatPosition =
                fragment.homeViewModel.combinedMatchesResponse?.conversations?.messages?.indexOfFirst { it.pubnub_channel == fragment.chatInfo.pubnubChannel }

            if (homeFragmentChatPosition != -1) {
                val fetchData =
                    homeFragmentChatPosition?.let { fragment.homeViewModel.combinedMatchesResponse?.conversations?.messages?.get(it) }
                if (fetchData != null) {
                    // Removing the entry and inserting it at 0 moves the matched conversation to
                    // the top. For example, an entry at index 3 ends at index 0, and the entries
                    // at 0 to 2 shift to 1 to 3.
                    fragment.homeViewModel.combinedMatchesResponse?.conversations?.messages?.removeAt(homeFragmentChatPosition!!)
                    fragment.homeViewModel.combinedMatchesResponse?.conversations?.messages?.add(0, fetchData)
                }
            }
        } else {
            fragment.onStatusChanged(
                "PN_PUBLISH_MESSAGE_ERROR",
                status
            )
        }
    }
}
