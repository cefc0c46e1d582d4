// Stand-in for an internal class of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: a callback that retries a failed call.
package com.pubnub.internal.retry

class RetryableCallback {
    @Volatile var retries = 0

    companion object {
        /** Counts one more retry. */
        fun a(callback: RetryableCallback) {
            callback.retries++
        }
    }
}
