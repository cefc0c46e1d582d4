// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: the HTTP client set-up and a presence
// announcement.
package com.pubnub.internal.managers

import okhttp3.Interceptor

data class AnnouncementEnvelope(val action: String?, val uuid: String?, val occupancy: Int?)

class RetrofitManager {
    companion object {
        val interceptors = java.util.concurrent.CopyOnWriteArrayList<Interceptor>()
        val networkInterceptors = java.util.concurrent.CopyOnWriteArrayList<Interceptor>()

        /** Adds an interceptor to the clients built next. */
        fun a(interceptor: Interceptor) {
            interceptors.add(interceptor)
        }

        /** Adds a network interceptor to the clients built next. */
        fun b(interceptor: Interceptor) {
            networkInterceptors.add(interceptor)
        }
    }
}
