// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): message encryption, which the
// app does not configure.
package com.pubnub.api.crypto

interface CryptoModule {
    fun encrypt(data: ByteArray): ByteArray
    fun decrypt(encryptedData: ByteArray): ByteArray
}
