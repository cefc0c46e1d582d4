// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: channel and channel group entities.
// The members are the SDK's internal lambdas that pass an event to a subscription's target.
package com.pubnub.internal.v2.entities

import com.pubnub.api.models.consumer.pubsub.PNEvent

class ChannelImpl(val name: String) {
    companion object {
        /** True when the event belongs to this channel. */
        fun a(target: Any, channel: ChannelImpl, event: PNEvent): Boolean = event.channel == channel.name
    }
}

class ChannelGroupImpl(val name: String) {
    companion object {
        /** True when the event came through a subscription (channel group). */
        fun a(target: Any, event: PNEvent): Boolean = event.subscription != null
    }
}
