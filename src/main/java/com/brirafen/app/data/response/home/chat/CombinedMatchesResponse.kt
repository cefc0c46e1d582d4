package com.brirafen.app.data.response.home.chat

/**
 * Everything the matches tab shows: conversations, linked connections and the avatar of the
 * latest like. refreshedTime is set locally, in epoch milliseconds.
 */
data class CombinedMatchesResponse(
    val conversations: Conversations = Conversations(),
    val active_linked_users: ActiveLinkedUsers = ActiveLinkedUsers(),
    val has_subscription: Boolean = false,
    val like_received_avatar: String? = null,
    var refreshedTime: Long = 0L
)
