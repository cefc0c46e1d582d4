// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the timetoken of a published
// message.
package com.pubnub.api.models.consumer

data class PNPublishResult(val timetoken: Long)
