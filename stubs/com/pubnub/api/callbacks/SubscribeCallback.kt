// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a listener for connection
// status and real-time events; every event but the status is ignored unless overridden.
package com.pubnub.api.callbacks

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult

abstract class SubscribeCallback {
    abstract fun status(pubnub: PubNub, status: PNStatus)
    open fun message(pubnub: PubNub, result: PNMessageResult) {}
    open fun presence(pubnub: PubNub, result: PNPresenceEventResult) {}
    open fun signal(pubnub: PubNub, result: PNSignalResult) {}
    open fun messageAction(pubnub: PubNub, result: PNMessageActionResult) {}
    open fun objects(pubnub: PubNub, result: PNObjectEventResult) {}
    open fun file(pubnub: PubNub, result: PNFileEventResult) {}
}
