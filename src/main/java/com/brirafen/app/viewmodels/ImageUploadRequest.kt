package com.brirafen.app.viewmodels

/**
 * One pre-signed upload target handed out by the backend.
 */
data class ImageUploadRequest(
    val url: String
)
