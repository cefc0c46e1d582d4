package com.brirafen.app.data.response.home.edit_profile

import com.brirafen.app.data.model.Profile

/**
 * Result of saving the own profile: the recomputed completion state and the saved profile in
 * user_info.
 */
data class SaveProfileResponse(
    val general_information_filled_completely: Boolean = false,
    val work_filled_completely: Boolean = false,
    val work_filled_partially: Boolean = false,
    val can_edit_date_of_birth: Boolean = false,
    val percentage_profile_complete: Int = 0,
    val profile_complete_without_selfie: Int = 0,
    val story: String? = null,
    val user_info: Profile = Profile()
)
