// Stand-in for classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: chained and mapped calls. The members
// are the SDK's internal lambdas that hand a finished call's outcome to the waiting callback.
package com.pubnub.api.endpoints.remoteaction

import java.util.function.Consumer

class ComposableRemoteAction {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun b(action: ComposableRemoteAction, callback: Consumer<*>, value: Any?) {
            (callback as Consumer<Any?>).accept(value)
        }

        @Suppress("UNCHECKED_CAST")
        fun d(value: Any?, callback: Consumer<*>?) {
            (callback as Consumer<Any?>?)?.accept(value)
        }
    }
}

class MappingRemoteAction {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun b(action: MappingRemoteAction, callback: Consumer<*>, value: Any?) {
            (callback as Consumer<Any?>).accept(value)
        }
    }
}
