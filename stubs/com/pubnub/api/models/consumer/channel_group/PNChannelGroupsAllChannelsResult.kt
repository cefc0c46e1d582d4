// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the channels of a channel group.
package com.pubnub.api.models.consumer.channel_group

data class PNChannelGroupsAllChannelsResult(val channels: List<String>)
