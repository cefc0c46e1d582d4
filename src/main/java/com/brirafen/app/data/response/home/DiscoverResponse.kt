package com.brirafen.app.data.response.home

import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.ReportOption

/**
 * The discover feed. users is replaced by the filtered list and shrinks as profiles are acted on;
 * recievedEmptyUsersList is set locally when that filtered list came back empty.
 */
data class DiscoverResponse(
    var users: MutableList<Profile> = ArrayList(),
    val own_info: OwnInfo? = null,
    val report_options: List<ReportOption> = emptyList(),
    val display_event_popup: DisplayEventPopup? = null,
    val show_profile_verify_button: Boolean? = null,
    var recievedEmptyUsersList: Boolean = false
)
