package com.brirafen.app.data.response.home.chat

/**
 * One row of a chat. type is "message", "date" (a day separator), "server", "audio", an invite
 * type, and so on. created_at is an ISO-8601 UTC time; timestampCreated is set only for messages
 * sent from this device. messageTimeToken and actionTimeToken are PubNub timetokens.
 */
data class ChatMessage(
    var content: String? = null,
    var content_v1: String? = null,
    var created_at: String = "",
    var sender_name: String? = null,
    var sender_ref_id: String? = null,
    var type: String? = null,
    var messageKey: String? = null,
    var has_sender_liked: Boolean = false,
    var has_receiver_liked: Boolean = false,
    var previous_message: String? = null,
    var previous_chat_type: String? = null,
    var own_message: Boolean = false,
    var question: String? = null,
    var message: String? = null,
    var messageTimeToken: Long? = null,
    var reaction_timetoken: Long? = null,
    var actionTimeToken: Long? = null,
    var reply_firebase_message_id: String? = null,
    var timestampCreated: Long? = null
)
