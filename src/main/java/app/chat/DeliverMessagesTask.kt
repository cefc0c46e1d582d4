/*
 * Runnable that hands a loaded history, its timetoken and cache origin to the chat listener,
 * reading the flag's value only when run.
 */
package app.chat

import com.brirafen.app.data.response.pubnub.PubnubMessageObject
import kotlin.jvm.internal.Ref

class DeliverMessagesTask(
    private val messages: ArrayList<PubnubMessageObject>,
    private val timetoken: Long?,
    private val fromCache: Boolean,
    private val resultFlag: Ref.BooleanRef,
) : Runnable {
    override fun run() {
        ChatListenerHolder.listener?.onHistoryLoaded(messages, timetoken, fromCache, resultFlag.element)
    }
}
