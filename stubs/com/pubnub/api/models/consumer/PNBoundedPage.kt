// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a page of history, bounded by
// timetokens, at most `limit` messages.
package com.pubnub.api.models.consumer

data class PNBoundedPage(
    val start: Long? = null,
    val end: Long? = null,
    val limit: Int? = null
)
