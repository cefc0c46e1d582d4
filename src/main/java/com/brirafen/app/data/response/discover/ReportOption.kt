/*
 * A report reason sent with profile responses: a numeric id and a display name.
 */
package com.brirafen.app.data.response.discover

data class ReportOption(
    val id: Int = 0,
    val name: String = ""
)
