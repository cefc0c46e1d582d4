package com.brirafen.app.data.model.profile

/**
 * Profile sections a user can still add from the discover checklist.
 */
enum class DiscoverAdd {
    photos,
    audio_prompt,
    written_prommpt,
    story,
    settle
}
