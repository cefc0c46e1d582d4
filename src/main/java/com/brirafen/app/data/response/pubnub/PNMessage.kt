package com.brirafen.app.data.response.pubnub

/**
 * A chat message as published on PubNub. Keys keep the mixed camelCase and snake_case spelling
 * of the payload.
 */
data class PNMessage(
    val content: String? = null,
    val contentV1: String? = null,
    val createdAt: String = "",
    val senderName: String? = null,
    val senderRefId: String? = null,
    val type: String? = null,
    val firebase_message_id: String? = null,
    val hasSenderLiked: Boolean = false,
    val hasReceiverLiked: Boolean = false,
    val previousMessage: String? = null,
    val previousChatType: String? = null,
    val ownMessage: Boolean = false,
    val question: String? = null,
    val message: String? = null
)
