package com.brirafen.app.data.response.home

import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.ReportOption

/**
 * Received invites (notes) and likes. users holds the likes and grows as pages are appended;
 * nextCursor is null on the last page. refreshedTime is set locally, in epoch milliseconds.
 */
data class InvitesResponse(
    val invites: MutableList<Profile> = ArrayList(),
    val users: MutableList<Profile> = ArrayList(),
    var nextCursor: String? = null,
    val pending_invitations_count: Int = 0,
    val likes_received_count: Int = 0,
    val report_options: List<ReportOption> = emptyList(),
    var refreshedTime: Long = 0L
)
