/*
 * One entry of SelfProfileResponse.stars: an id and a display name.
 */
package com.brirafen.app.data.model.applicationFields

data class Star(
    val id: Int = 0,
    val name: String = ""
)
