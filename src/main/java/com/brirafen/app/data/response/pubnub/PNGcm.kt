package com.brirafen.app.data.response.pubnub

/**
 * The FCM part of a wrapped PubNub payload; data carries the chat message.
 */
data class PNGcm(
    val data: PNMessage = PNMessage()
)
