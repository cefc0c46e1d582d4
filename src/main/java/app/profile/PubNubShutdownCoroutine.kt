package app.profile

import kotlinx.coroutines.CoroutineScope

import app.chat.ChatListenerHolder

/**
 * Unsubscribes first, then destroys. Nothing happens when no instance is held.
 */
class PubNubShutdownCoroutine : suspend (CoroutineScope) -> Unit {

    /**
     * Unsubscribes from all channels and destroys the PubNub instance, if there is one.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        ChatListenerHolder.pubnub?.let {
            it.unsubscribeAll()
            ChatListenerHolder.pubnub!!.destroy()
        }
    }

}
