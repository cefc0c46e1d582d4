// Stand-ins for the Facebook Android SDK's suggested-events internals (com.facebook.appevents.ml,
// not served by Maven Central; the app has no Facebook SDK), named by ActionRunnable: the matched
// events and their logger, which writes to the log here.
package events

import android.util.Log

object EventMatcher {
    @JvmField
    val events: MutableSet<String> = HashSet()
}

object EventLogger {
    fun logEvent(queriedEvent: String, buttonText: String, dense: FloatArray) {
        Log.d("SuggestedEvents", "$queriedEvent: $buttonText")
    }
}
