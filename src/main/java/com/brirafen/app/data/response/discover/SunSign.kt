/*
 * One entry of SelfProfileResponse.sun_signs: an id and a display name.
 */
package com.brirafen.app.data.response.discover

data class SunSign(
    val id: Int = 0,
    val name: String = ""
)
