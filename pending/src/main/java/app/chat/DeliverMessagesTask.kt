package app.chat

import com.brirafen.app.data.response.home.chat.ChatMessage
import kotlin.jvm.internal.Ref

/**
 * resultFlag is read when run executes, not when the task is built.
 */
class DeliverMessagesTask(
    private val messages: ArrayList<ChatMessage>,
    private val timetoken: Long?,
    private val fromCache: Boolean,
    private val resultFlag: Ref.BooleanRef,
) : Runnable {
    override fun run() {
        ChatListenerHolder.listener?.onMessagesFetched(messages, timetoken, fromCache, resultFlag.element)
    }
}
