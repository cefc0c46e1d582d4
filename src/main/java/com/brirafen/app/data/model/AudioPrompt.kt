/*
 * An audio URL plus its question text and id; every field is nullable.
 */
package com.brirafen.app.data.model

data class AudioPrompt(
    var audio_url: String? = null,
    var question: String? = null,
    var question_id: Int? = null
)
