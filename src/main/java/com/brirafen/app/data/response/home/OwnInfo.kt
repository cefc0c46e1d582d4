package com.brirafen.app.data.response.home

import com.brirafen.app.data.response.home.edit_profile.IcebreakerQuestion

/**
 * The signed-in user's own summary. The counters and profile-completion flags are vars because
 * the app adjusts them locally between fetches.
 */
data class OwnInfo(
    val user_id: Int? = null,
    val ref: String? = null,
    val first_name: String? = null,
    val avatar: String? = null,
    val age: Int? = null,
    val gender: String? = null,
    val faith_name: String? = null,
    val profile_state: String? = null,
    val verification_status: String? = null,
    val zendesk_url: String? = null,
    val percentage_profile_complete: Int? = null,
    val profile_complete_without_selfie: Int? = null,
    val has_subscription: Boolean = false,
    val has_premium_subscription: Boolean = false,
    val has_plus_subscription: Boolean = false,
    val has_select_subscription: Boolean = false,
    val hide_first_name: Boolean = false,
    var total_connections_count: Int = 0,
    var pending_invitations_count: Int = 0,
    var likes_received_count: Int = 0,
    var daily_likes_left: Int = 0,
    var notes_left: Int = 0,
    var audio_calls_left: Int = 0,
    var video_calls_left: Int = 0,
    val show_buy_extra_invites_popup: Boolean = false,
    var has_all_photos: Boolean = false,
    var has_audio_prompt: Boolean = false,
    var has_icebreakers: Boolean = false,
    var has_story: Boolean = false,
    val has_settle: Boolean = false,
    val intro_questions: List<IcebreakerQuestion>? = null,
    var is_phonepe_sub_active: Boolean = false,
    val phonepe_cancel_text: String? = null,
    val phonepe_sub_id: String? = null
)
