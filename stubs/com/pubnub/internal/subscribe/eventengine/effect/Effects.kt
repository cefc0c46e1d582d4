// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: subscribe event-engine effects.
package com.pubnub.internal.subscribe.eventengine.effect

import com.google.gson.JsonObject
import com.pubnub.internal.subscribe.eventengine.event.SubscriptionCursor

data class ReceiveMessagesResult(val messages: List<JsonObject>, val subscriptionCursor: SubscriptionCursor)

class HandshakeEffect {
    @Volatile var cursor: SubscriptionCursor? = null

    companion object {
        /** Keeps the cursor a successful handshake returned. */
        fun b(effect: HandshakeEffect, cursor: SubscriptionCursor) {
            effect.cursor = cursor
        }
    }
}

class ReceiveMessagesEffect {
    @Volatile var lastResult: ReceiveMessagesResult? = null

    companion object {
        /** Keeps the last batch of received messages. */
        fun b(effect: ReceiveMessagesEffect, result: ReceiveMessagesResult) {
            effect.lastResult = result
        }
    }
}
