package com.brirafen.app.data.response.imageInappropriate

import com.brirafen.app.data.model.Image

/**
 * State of a profile whose photos were rejected: the photos, how many resubmissions are left, and
 * the result of the last one (status, gesture_failure, message, profile_state).
 */
data class InappropriateImageResponse(
    val status: Boolean = false,
    var message: String? = null,
    var gesture_failure: Boolean = false,
    val profile_state: String? = null,
    val attempts_left: Int = 0,
    var images: List<Image?> = emptyList()
)
