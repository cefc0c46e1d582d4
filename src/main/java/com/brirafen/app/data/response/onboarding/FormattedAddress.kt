package com.brirafen.app.data.response.onboarding

/**
 * The address for a reported position. refresh_profile_list is true when the move is large enough
 * that the discover feed should be refreshed.
 */
data class FormattedAddress(
    val formatted_address: String? = null,
    val refresh_profile_list: Boolean? = null
)
