package com.brirafen.app.data.response.home.chat

import com.brirafen.app.data.response.pubnub.PubnubToken

/**
 * A page of conversations; later pages are appended to messages. grant_token_pubnub is absent
 * when the server grants no new PubNub token.
 */
data class Conversations(
    var messages: MutableList<Message> = ArrayList(),
    /** Number of conversation pages the server has. */
    val totalPages: Int = 1,
    val grant_token_pubnub: PubnubToken? = null
)
