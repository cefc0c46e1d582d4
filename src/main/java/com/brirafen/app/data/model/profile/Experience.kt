/*
 * An experience option, held in OldWorkV1 and in SelfProfileResponse.experiences.
 */
package com.brirafen.app.data.model.profile

data class Experience(
    val id: Int = 0,
    val name: String = ""
)
