// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the error a failed call carries.
package com.pubnub.api

class PubNubException(
    val errorMessage: String?,
    val statusCode: Int = 0,
    cause: Throwable? = null
) : Exception(errorMessage, cause)
