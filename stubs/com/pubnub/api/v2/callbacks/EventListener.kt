// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): receives the real-time events of
// a client. SubscribeCallback gives every event an empty default.
package com.pubnub.api.v2.callbacks

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult

interface EventListener {
    fun message(pubnub: PubNub, result: PNMessageResult)
    fun presence(pubnub: PubNub, result: PNPresenceEventResult)
    fun signal(pubnub: PubNub, result: PNSignalResult)
    fun messageAction(pubnub: PubNub, result: PNMessageActionResult)
    fun objects(pubnub: PubNub, result: PNObjectEventResult)
    fun file(pubnub: PubNub, result: PNFileEventResult)
}
