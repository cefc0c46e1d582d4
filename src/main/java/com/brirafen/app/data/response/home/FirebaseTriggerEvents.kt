package com.brirafen.app.data.response.home

/**
 * Payload of a realtime socket event. It is built empty and only the fields of the received event
 * are filled in: the unseen counts, the last chat message (content, created_at, conv_id) or the
 * refresh flag.
 */
data class FirebaseTriggerEvents(
    var unseen_connected_users: Int = 0,
    var unseen_request_and_likes: Int = 0,
    var content: String = "",
    var created_at: String = "",
    var conv_id: Int = 0,
    var is_refresh: Boolean = false
)
