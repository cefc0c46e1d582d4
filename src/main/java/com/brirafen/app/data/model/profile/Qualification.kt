/*
 * A qualification option, held in OldWorkV1.highest_qualification and in
 * SelfProfileResponse.qualifications.
 */
package com.brirafen.app.data.model.profile

data class Qualification(
    val id: Int = 0,
    val name: String = ""
)
