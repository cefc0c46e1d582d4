// Stand-in for internal code of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: the default (empty) handlers of an event
// listener built from functions, one per event type.
package com.pubnub.kmp

import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.objects.PNObjectEventResult

fun a(pubnub: PubNub, result: PNPresenceEventResult) {}

fun b(pubnub: PubNub, result: PNObjectEventResult) {}

fun c(pubnub: PubNub, result: PNFileEventResult) {}

fun d(pubnub: PubNub, result: PNMessageResult) {}

fun e(pubnub: PubNub, result: PNMessageActionResult) {}

fun f(pubnub: PubNub, result: PNSignalResult) {}

fun g(pubnub: PubNub, status: PNStatus) {}
