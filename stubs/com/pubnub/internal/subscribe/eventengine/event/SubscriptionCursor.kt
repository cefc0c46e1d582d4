// Stand-in for an internal class of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: where a subscription continues.
package com.pubnub.internal.subscribe.eventengine.event

data class SubscriptionCursor(val timetoken: Long, val region: String?)
