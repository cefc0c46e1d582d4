// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: what the subscribe calls return.
package com.pubnub.internal.subscribe.eventengine.effect.effectprovider

import com.pubnub.internal.models.server.SubscribeEnvelope
import com.pubnub.internal.subscribe.eventengine.effect.ReceiveMessagesResult
import com.pubnub.internal.subscribe.eventengine.event.SubscriptionCursor

class HandshakeProviderImpl {
    companion object {
        /** A handshake yields only the cursor. */
        fun a(envelope: SubscribeEnvelope): SubscriptionCursor = envelope.metadata
    }
}

class ReceiveMessagesProviderImpl {
    companion object {
        /** A receive yields the messages and the next cursor. */
        fun a(provider: ReceiveMessagesProviderImpl, envelope: SubscribeEnvelope): ReceiveMessagesResult =
            ReceiveMessagesResult(envelope.messages, envelope.metadata)
    }
}
