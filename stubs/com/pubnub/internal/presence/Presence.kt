// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: presence heartbeat handling, which the
// app does not use.
package com.pubnub.internal.presence

class PresenceNoOp {
    companion object {
        /** Presence is off: nothing to do with a heartbeat outcome. */
        fun a(presence: PresenceNoOp, succeeded: Boolean) {}
    }
}
