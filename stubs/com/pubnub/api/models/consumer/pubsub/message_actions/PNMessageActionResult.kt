// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a message action (e.g. a
// reaction) added to or removed from a message.
package com.pubnub.api.models.consumer.pubsub.message_actions

import com.pubnub.api.models.consumer.pubsub.PNEvent

data class PNMessageAction(
    val type: String,
    val value: String,
    val messageTimetoken: Long,
    val uuid: String? = null,
    val actionTimetoken: Long? = null
)

data class PNMessageActionResult(
    override val channel: String,
    override val subscription: String?,
    override val timetoken: Long?,
    /** "added" or "removed". */
    val event: String,
    val messageAction: PNMessageAction
) : PNEvent
