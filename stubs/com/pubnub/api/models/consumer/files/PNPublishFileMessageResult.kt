// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the timetoken of a published
// file message.
package com.pubnub.api.models.consumer.files

data class PNPublishFileMessageResult(val timetoken: Long)
