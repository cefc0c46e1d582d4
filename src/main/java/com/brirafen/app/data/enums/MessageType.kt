package com.brirafen.app.data.enums

/**
 * Note types. Callers send and compare the constant names, so they must stay lowercase.
 */
enum class MessageType {
    settle,
    audio_prompt,
    icebreaker,
    image_message,
    story
}
