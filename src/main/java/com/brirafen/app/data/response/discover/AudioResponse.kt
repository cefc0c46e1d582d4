package com.brirafen.app.data.response.discover

/**
 * Result of an audio upload; audio_url is empty when nothing was stored.
 */
data class AudioResponse(
    val audio_url: String = ""
)
