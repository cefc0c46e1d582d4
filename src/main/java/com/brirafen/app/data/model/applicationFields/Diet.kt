/*
 * One entry of SelfProfileResponse.diet: an id and a display name.
 */
package com.brirafen.app.data.model.applicationFields

data class Diet(
    val id: Int = 0,
    val name: String = ""
)
