package com.brirafen.app.data.response.pubnub

/**
 * PubNub access granted by the server: the auth token, whether chat runs over PubNub, and the
 * channel groups to subscribe to.
 */
data class PubnubToken(
    val token: String? = null,
    val use_pubnub: Boolean = false,
    val pubnub_channel_groups: List<String>? = null
)
