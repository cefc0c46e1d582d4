// Stand-in for an internal class of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: passes events to listeners.
package com.pubnub.internal.v2.callbacks

import com.pubnub.internal.managers.AnnouncementEnvelope

class EventEmitterImpl {
    companion object {
        /** The presence action an announcement carries. */
        fun a(envelope: AnnouncementEnvelope): String? = envelope.action
    }
}
