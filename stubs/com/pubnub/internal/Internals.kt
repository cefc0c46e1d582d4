// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: call, retry, logging, presence and
// subscribe event-engine parts. Each member is one of the SDK's internal lambdas; the stand-in
// keeps the value each one is given, or cancels what it names.
package com.pubnub.internal

class EndpointCore {
    @Volatile var cancelled = false

    companion object {
        fun a(core: EndpointCore) {
            core.cancelled = true
        }
    }
}
