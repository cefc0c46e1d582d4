// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: the event engine and the effects it
// invokes.
package com.pubnub.internal.eventengine

interface EffectInvocation {
    val id: String
}

class EventEngine {
    companion object {
        /** Effects are tracked by id. */
        fun b(invocation: EffectInvocation): String = invocation.id
    }
}
