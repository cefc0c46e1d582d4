package com.brirafen.app.data.response.onboarding

/**
 * Result of submitting onboarding data: the account's new state. application_stage is
 * "completed" once onboarding is done.
 */
data class UpdateProfileResponse(
    val id: Int? = null,
    val auth_token: String? = null,
    val ref: String? = null,
    val first_name: String? = null,
    val gender: String? = null,
    val avatar: String? = null,
    val verification_status: String? = null,
    val percentage_profile_complete: Int? = null,
    val has_subscription: Boolean = false,
    val profile_state: String? = null,
    val application_stage: String? = null,
    val selfie_verification_allowed: Boolean = false,
    val selfie_verification_message: String = "",
    val selfie_gesture: String? = null,
    val can_make_audio_call: Boolean = false,
    val can_make_video_call: Boolean = false,
    val can_play_trivia: Boolean = false,
    val instagram_reel_webpage_url: String? = null
)
