// Stand-in for an internal class of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: a subscribe response ("m" and "t").
package com.pubnub.internal.models.server

import com.google.gson.JsonObject
import com.pubnub.internal.subscribe.eventengine.event.SubscriptionCursor

data class SubscribeEnvelope(val messages: List<JsonObject>, val metadata: SubscriptionCursor)
