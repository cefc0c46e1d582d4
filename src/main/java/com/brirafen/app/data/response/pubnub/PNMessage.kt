package com.brirafen.app.data.response.pubnub

import com.google.gson.annotations.SerializedName

/**
 * A chat message as published on PubNub: the "data" of the payload, which is the sender's
 * ChatMessage, so its keys are ChatMessage's names.
 */
data class PNMessage(
    val content: String? = null,
    @SerializedName("content_v1") val contentV1: String? = null,
    @SerializedName("created_at") val createdAt: String = "",
    @SerializedName("sender_name") val senderName: String? = null,
    @SerializedName("sender_ref_id") val senderRefId: String? = null,
    val type: String? = null,
    val firebase_message_id: String? = null,
    @SerializedName("has_sender_liked") val hasSenderLiked: Boolean = false,
    @SerializedName("has_receiver_liked") val hasReceiverLiked: Boolean = false,
    @SerializedName("previous_message") val previousMessage: String? = null,
    @SerializedName("previous_chat_type") val previousChatType: String? = null,
    @SerializedName("own_message") val ownMessage: Boolean = false,
    val question: String? = null,
    val message: String? = null
)
