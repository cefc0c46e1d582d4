/*
 * Handles two chat jobs, picked by constructor argument order and stored in kind. Kind 0 sends a
 * message action for the message through the fragment's chatViewModel and observes the result on
 * the fragment's view lifecycle. Kind 1 appends the message to fragment.messages, first adding a
 * "date" copy when its UTC day is not yet in fragment.dateKeys. It then hands the list to
 * chatAdapter, or sets the adapter up when there is none, and passes the last list index to
 * binding.recyclerView.d0.
 */
package app.profile

import app.callbacks.MultiCaseFunction1
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils.formatIsoDateUtc
import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.ui.home.ChatFragment

internal class ChatMessageRunnable :
    Runnable {
    /**
     * Fixed by which constructor ran: 0 for (message, fragment), 1 for (fragment, message); run()
     * treats any value other than 0 as the append path.
     */
    private val kind: Int
    private val message: ChatMessage
    private val fragment: ChatFragment

    constructor(message: ChatMessage, fragment: ChatFragment) {
        this.kind = 0
        this.message = message
        this.fragment = fragment
    }

    constructor(fragment: ChatFragment, message: ChatMessage) {
        this.kind = 1
        this.fragment = fragment
        this.message = message
    }

    override fun run() {
        when (kind) {
            0 -> {
                // action_time_token is always sent, as a string; firebase_message_id is added only
                // when messageKey is non-null.
                val map =
                    hashMapOf(
                        "action_time_token" to message.actionTimeToken.toString(),
                    )
                message.messageKey?.let { key ->
                    map["firebase_message_id"] = key
                }
                // The observer is tied to viewLifecycleOwner, which Fragment only provides while
                // its view exists, so this must run between view creation and destruction.
                fragment.chatViewModel
                    .postMessageAction(map, false)
                    .observe(
                        fragment.viewLifecycleOwner,
                        ObserverFunctionAdapter(MultiCaseFunction1(6), 3),
                    )
            }

            else -> {
                val adapter = fragment.chatAdapter
                val messages = fragment.messages
                if (adapter != null) {
                    try {
                        // Insert a date separator before the first message of each day
                        val formattedDate = message.created_at.formatIsoDateUtc()
                        // dateKeys records each day that already has a separator. Two messages
                        // created on the same UTC day format to the same key, so only the first
                        // gets one.
                        if (!fragment.dateKeys.contains(formattedDate)) {
                            fragment.dateKeys.add(formattedDate)
                            // The separator is added before the message itself, so it sits
                            // directly above it in the list.
                            messages.add(
                                ChatMessage(
                                    content = message.content,
                                    content_v1 = message.content_v1,
                                    created_at = message.created_at,
                                    sender_ref_id = message.sender_ref_id,
                                    type = "date",
                                    messageKey = message.messageKey,
                                    has_sender_liked = message.has_sender_liked,
                                    has_receiver_liked = message.has_receiver_liked,
                                    previous_message = message.previous_message,
                                    previous_chat_type = message.previous_chat_type,
                                    own_message = message.own_message,
                                    question = message.question,
                                    message = message.message,
                                    messageTimeToken = message.messageTimeToken,
                                ),
                            )
                        }
                    } catch (e: Exception) {
                        // If formatting or the insert throws, the message is still appended below,
                        // just without a separator for its day.
                        e.printStackTrace()
                    }
                    messages.add(message)

                    // The adapter always receives the whole list, not only the new items.
                    adapter.updateMessages(messages)
                } else {
                    // On this path the message is not added to messages here;
                    // setupChatAdapter(true) works from the fragment's existing state.
                    if (fragment.showSendBar) {
                        fragment.showSendBar = false
                    }
                    fragment.setupChatAdapter(true)
                }
                // Runs on both paths; with an empty messages list the index passed is -1.
                fragment.binding.recyclerView.d0(messages.size - 1)
            }
        }
    }
}
