// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): results of the push
// registration calls, which carry no data.
package com.pubnub.api.models.consumer.push

class PNPushAddChannelResult

class PNPushRemoveChannelResult
