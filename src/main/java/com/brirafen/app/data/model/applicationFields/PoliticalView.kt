/*
 * One entry of SelfProfileResponse.political_view: an id and a display name.
 */
package com.brirafen.app.data.model.applicationFields

data class PoliticalView(
    val id: Int = 0,
    val name: String = ""
)
