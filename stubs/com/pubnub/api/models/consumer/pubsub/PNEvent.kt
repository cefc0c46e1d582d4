// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the real-time events a
// subscription delivers.
package com.pubnub.api.models.consumer.pubsub

import com.google.gson.JsonElement

interface PNEvent {
    val channel: String
    val subscription: String?
    val timetoken: Long?
}

data class PNMessageResult(
    override val channel: String,
    override val subscription: String?,
    override val timetoken: Long?,
    val message: JsonElement,
    val publisher: String?,
    val userMetadata: JsonElement? = null
) : PNEvent

data class PNSignalResult(
    override val channel: String,
    override val subscription: String?,
    override val timetoken: Long?,
    val message: JsonElement,
    val publisher: String?
) : PNEvent

/**
 * This stub keeps only event, uuid and occupancy; the SDK's presence result also carries join,
 * leave, timeout and state.
 */
data class PNPresenceEventResult(
    override val channel: String,
    override val subscription: String?,
    override val timetoken: Long?,
    val event: String?,
    val uuid: String?,
    val occupancy: Int?
) : PNEvent
