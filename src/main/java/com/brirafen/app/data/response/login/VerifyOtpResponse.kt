package com.brirafen.app.data.response.login

/**
 * Result of verifying the OTP: on success the session token and the account's launch state. A
 * null profile_state means the user has not finished onboarding.
 */
data class VerifyOtpResponse(
    val status: Boolean = false,
    val id: Int? = null,
    val auth_token: String? = null,
    val mandatory: Boolean = false,
    val profile_state: String? = null,
    val application_stage: String? = null,
    val first_name: String? = null,
    val age: Int? = null,
    val gender: String? = null,
    val avatar: String? = null,
    val ref: String? = null,
    val percentage_profile_complete: Int? = null,
    val verification_status: String? = null,
    val show_weekly: Boolean = false,
    val has_premium_subscription: Boolean = false,
    val has_select_subscription: Boolean = false,
    val has_plus_subscription: Boolean = false,
    val zendesk_url: String? = null,
    val use_firebase_face_recognition: Boolean = false,
    val use_presigned_url: Boolean = false,
    val enable_multi_image_upload: Boolean = false,
    val image_upload_api: String? = null,
    val selfie_compression_size: Int = 0,
    val selfie_verification_allowed: Boolean = false,
    val selfie_verification_message: String? = null,
    val selfie_gesture: String? = null,
    val attempts_left: Int? = null,
    val can_make_audio_call: Boolean = false,
    val can_make_video_call: Boolean = false,
    val can_play_trivia: Boolean = false,
    val can_send_competitor_data: Boolean = false,
    val instagram_reel_webpage_url: String? = null,
    val image_inappropriate_message: String? = null
)
