// Stand-in for an internal class of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: the crypto module and its cryptors. The
// members are the SDK's internal lambdas; the app configures no encryption, so they pass values on.
package com.pubnub.internal.crypto

class CryptoModuleImpl(val cryptorId: Int? = null) {
    companion object {
        /** Default cryptor id, as given. */
        fun a(id: Int?): Int? = id

        /** The module's cryptor id. */
        fun b(module: CryptoModuleImpl): Int? = module.cryptorId
    }
}
