// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the user id a client identifies
// itself with.
package com.pubnub.api

data class UserId(val value: String) {
    init {
        require(value.isNotBlank()) { "UserId can't be empty" }
    }
}
