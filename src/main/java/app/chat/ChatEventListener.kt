package app.chat

import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.data.response.pubnub.PubnubMessageObject

/**
 * Receiver of the chat connection's events (PubNub). The screen that shows chats registers itself
 * in ChatListenerHolder and overrides the events it uses; every other event is ignored.
 */
interface ChatEventListener {
    /** The PubNub client was created for the current channel groups. */
    fun onPubnubCreated() {}

    /** The client connected to its channels: by default the screen's connection is ready. */
    fun onConnected() = onConnectionReady()

    fun onConnectionReady() {}

    fun onDisconnected() {}

    fun onOnlineChanged(online: Boolean) {}

    fun onStatusChanged(event: String, status: String) {}

    /** The channels of the user's channel groups. */
    fun onChannelsFetched(channels: List<String>) {}

    fun onListUpdate(list: List<String>) {}

    /** A page of history: messages, the timetoken to continue from, and whether it was the last. */
    fun onMessagesFetched(messages: ArrayList<ChatMessage>, timetoken: Long?, firstLoad: Boolean, reachedEnd: Boolean) {}

    fun onHistoryLoaded(messages: ArrayList<PubnubMessageObject>, next: Long?, firstLoad: Boolean, isHistoryEnd: Boolean) {}

    fun onMessagesReceived(list: List<*>) {}

    /** History had no messages for the channel. */
    fun onNoMessages(firstLoad: Boolean) {}

    fun onFetchFailed() {}

    /** A message from someone else on one of the channels: by default the channel's message. */
    fun onMessageReceived(receivedMessage: ChatMessage, channel: String) = onChannelMessage(receivedMessage, channel)

    fun onChannelMessage(receivedMessage: ChatMessage, channel: String) {}

    fun onMessageSent(message: ChatMessage) {}

    fun onMessagePublished(message: ChatMessage) {}

    fun onMessageAck(id: Long, time: Long, chatMessage: ChatMessage) {}

    /** An action (a like) added to or removed from a message: by default the message's event. */
    fun onMessageAction(timetoken: Long, event: String) = onMessageEvent(timetoken, event)

    fun onMessageActionReceived(timetoken: Long, actionTimetoken: Long, message: ChatMessage) {}

    fun onMessageEvent(timetoken: Long, event: String) {}

    fun onTypingEvent(fromId: Long, event: String) {}

    fun onError(event: String, error: String) {}

    fun onEventError(event: String, error: String) {}
}
