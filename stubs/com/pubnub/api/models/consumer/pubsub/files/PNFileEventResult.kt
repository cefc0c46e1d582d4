// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a file shared on a channel.
package com.pubnub.api.models.consumer.pubsub.files

import com.google.gson.JsonElement
import com.pubnub.api.models.consumer.pubsub.PNEvent

data class PNFileEventResult(
    override val channel: String,
    override val subscription: String?,
    override val timetoken: Long?,
    val publisher: String?,
    val message: JsonElement?
) : PNEvent
