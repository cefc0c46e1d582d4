/*
 * Result of sending a note: status flag, message, verification status and conversation id.
 */
package com.brirafen.app.data.response.home

data class SendNote(
    val status: Boolean,
    val message: String,
    val verification_status: String,
    val conversation_id: Int
)
