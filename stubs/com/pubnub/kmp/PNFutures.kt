// Stand-in for internal code of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: helpers of chained asynchronous calls.
package com.pubnub.kmp

import com.pubnub.api.v2.callbacks.Result
import java.util.function.Consumer

class PNFutures {
    companion object {
        /** Passes a finished call's outcome to the next callback. */
        @Suppress("UNCHECKED_CAST")
        fun g(callback: Consumer<*>, result: Result<*>, value: Any?) {
            (callback as Consumer<Any?>).accept(result)
        }

        /** The first result of a list of finished calls. */
        fun n(results: List<*>): Any? = results.firstOrNull()

        /** The results of a list of finished calls, as a list. */
        fun q(results: List<*>): List<*> = results.toList()
    }
}
