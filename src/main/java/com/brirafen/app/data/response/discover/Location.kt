package com.brirafen.app.data.response.discover

/**
 * A user's place: summary is the short label shown on cards, full the complete address.
 */
data class Location(
    val summary: String? = null,
    val full: String? = null
)
