// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a fetched history page, the
// messages of each channel, and the page to fetch next (null at the end).
package com.pubnub.api.models.consumer.history

import com.pubnub.api.models.consumer.PNBoundedPage

data class PNFetchMessagesResult(
    val channels: Map<String, List<PNFetchMessageItem>>,
    val page: PNBoundedPage?
)
