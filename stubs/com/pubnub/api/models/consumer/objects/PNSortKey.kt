// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a sort key of an App Context
// list query, written "key:dir".
package com.pubnub.api.models.consumer.objects

class PNSortKey(val key: String, val ascending: Boolean = true) {
    fun toSortParameter(): String = key + ":" + (if (ascending) "asc" else "desc")
}
