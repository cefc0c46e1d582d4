/*
 * One entry of SelfProfileResponse.kid: an id and a display name.
 */
package com.brirafen.app.data.model.applicationFields

data class Kid(
    val id: Int = 0,
    val name: String = ""
)
