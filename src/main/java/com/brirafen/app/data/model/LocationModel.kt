/*
 * Holds a summary and a full text, both defaulting to empty.
 */
package com.brirafen.app.data.model

data class LocationModel(
    val summary: String = "",
    val full: String = ""
)
