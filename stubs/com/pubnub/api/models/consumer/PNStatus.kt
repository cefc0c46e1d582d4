// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): a change of the subscribe
// connection.
package com.pubnub.api.models.consumer

import com.pubnub.api.PubNubException
import com.pubnub.api.enums.PNStatusCategory

data class PNStatus(
    val category: PNStatusCategory,
    val exception: PubNubException? = null,
    val currentTimetoken: Long? = null,
    val affectedChannels: Collection<String> = emptySet(),
    val affectedChannelGroups: Collection<String> = emptySet()
) {
    val error: Boolean get() = exception != null
}
