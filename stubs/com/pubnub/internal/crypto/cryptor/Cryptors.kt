// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: cryptor header helpers. The members are
// the SDK's internal lambdas over a header byte count; they pass the value on.
package com.pubnub.internal.crypto.cryptor

class AesCbcCryptor {
    companion object {
        fun a(size: Int?): Int? = size
    }
}

class HeaderParser {
    companion object {
        fun a(size: Int?): Int? = size
    }
}

class LegacyCryptor {
    companion object {
        fun a(size: Int?): Int? = size

        fun b(size: Int?): Int? = size
    }
}
