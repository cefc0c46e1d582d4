/*
 * Carries one page of profiles plus paging values, the user's own info, report options and the
 * search filters in effect.
 */
package com.brirafen.app.data.response.select

import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.ReportOption
import com.brirafen.app.data.response.home.OwnInfo

/**
 * users defaults to an empty mutable list that can be extended in place.
 */
data class SelectListResponse(
    val box_message: String?,
    val has_select_subscription: Boolean,
    val know_more_message: String?,
    var nextCursor: String?,
    val next_page: Int,
    val own_info: OwnInfo,
    val report_options: List<ReportOption>,
    val search_filters: SearchFilters,
    val users: MutableList<Profile> = ArrayList()
)
