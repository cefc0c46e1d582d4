package com.brirafen.app.data.response.home.chat

/**
 * A linked connection shown in the matches row. unread is cleared locally when the chat is opened.
 */
data class MatchedUser(
    val ref_id: String = "",
    val first_name: String = "",
    val avatar: String = "",
    var unread: Boolean = false,
    val conversation_id: Int = -1,
    val can_send_message: Boolean = false,
    val can_start_trivia: Boolean = false,
    val is_initiator: Boolean = false,
    val pubnub_channel: String = ""
)
