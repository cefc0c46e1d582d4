package app.profile

import kotlinx.coroutines.CoroutineScope

import app.chat.ChatListenerHolder

class PubNubDestroyCoroutine : suspend (CoroutineScope) -> Unit {

    /**
     * Unsubscribes from all channels and destroys the PubNub instance, if there is one.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // This does nothing when no instance is held.
        ChatListenerHolder.pubnub?.let {
            it.unsubscribeAll()
            // The holder is re-read here; !! throws if it was cleared meanwhile.
            ChatListenerHolder.pubnub!!.destroy()
        }
    }

}
