// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): one message of a fetched
// history page, with the message actions added to it.
package com.pubnub.api.models.consumer.history

import com.google.gson.JsonElement

data class PNFetchMessageItem(
    val uuid: String?,
    val message: JsonElement,
    val meta: JsonElement?,
    val timetoken: Long,
    val actions: Map<String, Map<String, List<Action>>>? = null
) {
    data class Action(
        val uuid: String,
        val actionTimetoken: Long
    )
}
