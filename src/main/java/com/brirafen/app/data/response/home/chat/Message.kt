package com.brirafen.app.data.response.home.chat

/**
 * One conversation in the chat list with its latest message. message, date and unread are
 * updated locally when a new message arrives.
 */
data class Message(
    val conversation_id: Int = -1,
    val ref_id: String = "",
    val first_name: String = "",
    val avatar: String = "",
    var message: String? = null,
    var date: String = "",
    var unread: Boolean = false,
    val can_send_message: Boolean = false,
    val can_start_trivia: Boolean = false,
    val other_video_call_enabled: Boolean = false,
    val own_video_call_enabled: Boolean = false,
    val other_audio_call_enabled: Boolean = false,
    val own_audio_call_enabled: Boolean = false,
    val is_initiator: Boolean = false,
    val pubnub_channel: String = "",
    val older_messages_present: Boolean = false
)
