/*
 * One entry of SelfProfileResponse.pet: an id and a display name.
 */
package com.brirafen.app.data.model.applicationFields

data class Pet(
    val id: Int = 0,
    val name: String = ""
)
