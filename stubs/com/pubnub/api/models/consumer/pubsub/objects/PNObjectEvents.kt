// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): App Context (objects) events,
// one type per event and object kind, each with its raw `data`.
package com.pubnub.api.models.consumer.pubsub.objects

import com.google.gson.JsonObject
import com.pubnub.api.models.consumer.pubsub.PNEvent

sealed class PNObjectEventMessage {
    abstract val source: String
    abstract val version: String
    abstract val event: String
    abstract val type: String
    /**
     * Every kind of event here keeps its data as a raw JsonObject. The PubNub SDK's event messages
     * carry typed data instead: channel or user metadata, or membership data, and a delete carries
     * only the id.
     */
    abstract val data: JsonObject

    companion object {
        /** Picks the message type from the event's "type" (channel, uuid, membership) and "event" (set, delete). */
        fun from(source: String, version: String, event: String, type: String, data: JsonObject): PNObjectEventMessage =
            when (type to event) {
                "channel" to "set" -> PNSetChannelMetadataEventMessage(source, version, event, type, data)
                "channel" to "delete" -> PNDeleteChannelMetadataEventMessage(source, version, event, type, data)
                "uuid" to "set" -> PNSetUUIDMetadataEventMessage(source, version, event, type, data)
                "uuid" to "delete" -> PNDeleteUUIDMetadataEventMessage(source, version, event, type, data)
                "membership" to "set" -> PNSetMembershipEventMessage(source, version, event, type, data)
                else -> PNDeleteMembershipEventMessage(source, version, event, type, data)
            }
    }
}

data class PNSetChannelMetadataEventMessage(
    override val source: String, override val version: String, override val event: String,
    override val type: String, override val data: JsonObject
) : PNObjectEventMessage()

data class PNDeleteChannelMetadataEventMessage(
    override val source: String, override val version: String, override val event: String,
    override val type: String, override val data: JsonObject
) : PNObjectEventMessage()

data class PNSetUUIDMetadataEventMessage(
    override val source: String, override val version: String, override val event: String,
    override val type: String, override val data: JsonObject
) : PNObjectEventMessage()

data class PNDeleteUUIDMetadataEventMessage(
    override val source: String, override val version: String, override val event: String,
    override val type: String, override val data: JsonObject
) : PNObjectEventMessage()

data class PNSetMembershipEventMessage(
    override val source: String, override val version: String, override val event: String,
    override val type: String, override val data: JsonObject
) : PNObjectEventMessage()

data class PNDeleteMembershipEventMessage(
    override val source: String, override val version: String, override val event: String,
    override val type: String, override val data: JsonObject
) : PNObjectEventMessage()

data class PNObjectEventResult(
    override val channel: String,
    override val subscription: String?,
    override val timetoken: Long?,
    val extractedMessage: PNObjectEventMessage
) : PNEvent
