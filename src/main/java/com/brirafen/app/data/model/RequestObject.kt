package com.brirafen.app.data.model

/**
 * The note or invite another user attached to a profile; invitation_type holds a MessageType name.
 */
data class RequestObject(
    val invitation_type: String? = null,
    val message: String? = null,
    val question: String? = null,
    val reply_message: String? = null
)
