package com.brirafen.app.data.response.home

import com.brirafen.app.data.model.applicationFields.Community

/**
 * Communities of one faith; empty when the faith has none.
 */
data class CommunityListResponse(
    val communities: List<Community> = emptyList()
)
