/*
 * Holds one launch response as an immutable data class covering account and profile state,
 * subscription flags, switches for calls, trivia and image or selfie upload, and related messages
 * and links. It has no logic of its own beyond the equals, hashCode, copy and toString that Kotlin
 * generates for data classes.
 */
package com.brirafen.app.data.model

/**
 * Every flag defaults to false and every other property to null, except selfie_compression_size
 * and can_send_competitor_data, so each constructor call must pass those two. The nullable Ints
 * let a missing number stay null instead of becoming zero.
 */
data class AppLaunchResponse(
    val mandatory: Boolean = false,
    val invalid_account: Boolean = false,
    val message: String? = null,
    val profile_state: String? = null,
    val first_name: String? = null,
    val age: Int? = null,
    val gender: String? = null,
    val avatar: String? = null,
    val ref: String? = null,
    val percentage_profile_complete: Int? = null,
    val profile_complete_without_selfie: Int? = null,
    val show_weekly: Boolean = false,
    val verification_status: String? = null,
    val has_premium_subscription: Boolean = false,
    val has_subscription: Boolean = false,
    val application_stage: String? = null,
    val zendesk_url: String? = null,
    val use_firebase_face_recognition: Boolean = false,
    val id: Int? = null,
    val use_presigned_url: Boolean = false,
    val enable_multi_image_upload: Boolean = false,
    val image_upload_api: String? = null,
    val selfie_verification_allowed: Boolean = false,
    val selfie_verification_message: String? = null,
    val can_make_audio_call: Boolean = false,
    val can_make_video_call: Boolean = false,
    val can_play_trivia: Boolean = false,
    val instagram_reel_webpage_url: String? = null,
    val image_inappropriate_message: String? = null,
    val selfie_gesture: String? = null,
    val attempts_left: Int? = null,
    val selfie_compression_size: Int,
    val has_select_subscription: Boolean = false,
    val has_plus_subscription: Boolean = false,
    val can_send_competitor_data: Boolean
)
