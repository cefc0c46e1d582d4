// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: file sharing calls, which the app does
// not use. The members are the SDK's internal lambdas that pass results on.
package com.pubnub.internal.endpoints.files

import com.pubnub.api.models.consumer.files.PNPublishFileMessageResult
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

class PublishFileMessageEndpoint {
    class Factory
}

class SendFileEndpoint {
    companion object {
        /** Keeps the publish result for the send call. */
        @Suppress("UNCHECKED_CAST")
        fun b(endpoint: SendFileEndpoint, ref: AtomicReference<*>, result: PNPublishFileMessageResult) {
            (ref as AtomicReference<Any?>).set(result)
        }

        /** Keeps the publish factory for the send call. */
        fun c(
            ref: AtomicReference<PublishFileMessageEndpoint.Factory?>,
            factory: PublishFileMessageEndpoint.Factory,
            endpoint: SendFileEndpoint,
            unit: Unit
        ) {
            ref.set(factory)
        }

        /** Hands the endpoint to the callback waiting for it. */
        fun d(endpoint: SendFileEndpoint, callback: Consumer<Any?>) {
            callback.accept(endpoint)
        }
    }
}

class GetFileUrlEndpoint {
    companion object {
        fun b(endpoint: GetFileUrlEndpoint, callback: Consumer<Any?>) {
            callback.accept(endpoint)
        }
    }
}
