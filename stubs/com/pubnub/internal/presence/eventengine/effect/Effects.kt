// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: presence event-engine effects.
package com.pubnub.internal.presence.eventengine.effect

import com.pubnub.api.v2.callbacks.Result

class HeartbeatEffect {
    @Volatile var lastSucceeded: Boolean? = null

    companion object {
        /** Keeps the outcome of the last heartbeat. */
        fun a(effect: HeartbeatEffect, succeeded: Boolean) {
            effect.lastSucceeded = succeeded
        }
    }
}

class WaitEffect {
    @Volatile var cancelled = false

    companion object {
        fun a(effect: WaitEffect) {
            effect.cancelled = true
        }
    }
}

class LeaveEffect {
    companion object {
        /** The outcome of a leave call is only reported. */
        fun a(result: Result<*>) {
            println("Leave result $result")
        }
    }
}
