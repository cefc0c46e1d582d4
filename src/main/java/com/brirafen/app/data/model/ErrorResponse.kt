package com.brirafen.app.data.model

/**
 * is_backend_error is true when the message came from the backend's error body, false when it was
 * made on the device (no connection, unreadable body).
 */
data class ErrorResponse(
    val message: String = "",
    val is_backend_error: Boolean = false
)
