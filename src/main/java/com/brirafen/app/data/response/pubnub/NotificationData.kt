package com.brirafen.app.data.response.pubnub

/**
 * The "data" JSON of a push notification; type "message" opens the chat tab.
 */
data class NotificationData(
    val type: String? = null
)
