package com.brirafen.app.data.response.home

import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.ReportOption

/**
 * Another member's profile. A non-empty message replaces the profile, for example when it is no
 * longer available.
 */
data class ProfileResponse(
    val message: String? = null,
    val user: Profile = Profile(),
    val report_options: List<ReportOption> = emptyList()
)
