// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the permissions granted on one
// resource, as the public API shows them.
package com.pubnub.api.models.consumer.access_manager

data class PNAccessManagerKeyData(
    val readEnabled: Boolean = false,
    val writeEnabled: Boolean = false,
    val manageEnabled: Boolean = false,
    val deleteEnabled: Boolean = false
) {
    companion object {
        fun from(data: com.pubnub.internal.models.consumer.access_manager.PNAccessManagerKeyData) =
            PNAccessManagerKeyData(data.readEnabled, data.writeEnabled, data.manageEnabled, data.deleteEnabled)
    }
}
