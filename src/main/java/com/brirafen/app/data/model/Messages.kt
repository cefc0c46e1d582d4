/*
 * Holds one message text with a user id and a Long time token.
 */
package com.brirafen.app.data.model

data class Messages(val userId: String, val message: String, val timeToken: Long)
