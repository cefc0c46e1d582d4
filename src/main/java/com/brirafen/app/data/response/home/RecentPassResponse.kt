package com.brirafen.app.data.response.home

import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.ReportOption

/**
 * One page of passed or requested profiles. Later pages are appended to users, and the two
 * cursors are replaced by each page's values; a null cursor means no further page.
 */
data class RecentPassResponse(
    val users: MutableList<Profile> = ArrayList(),
    var nextCursor_1: String? = null,
    var nextCursor_2: String? = null,
    val report_options: List<ReportOption> = emptyList()
)
