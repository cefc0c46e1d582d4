// Stand-in for an internal class of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: one subscription.
package com.pubnub.internal.v2.subscription

class SubscriptionImpl {
    @Volatile var closed = false

    companion object {
        /** Closes the subscription. */
        fun e(subscription: SubscriptionImpl) {
            subscription.closed = true
        }
    }
}
