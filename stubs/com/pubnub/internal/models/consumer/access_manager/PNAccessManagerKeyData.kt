// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the permissions granted on one
// resource, as the server sends them.
package com.pubnub.internal.models.consumer.access_manager

data class PNAccessManagerKeyData(
    val readEnabled: Boolean = false,
    val writeEnabled: Boolean = false,
    val manageEnabled: Boolean = false,
    val deleteEnabled: Boolean = false
)
