/*
 * A study option, held in OldWorkV1.study and in SelfProfileResponse.studies.
 */
package com.brirafen.app.data.model.profile

data class Study(
    val id: Int = 0,
    val name: String = ""
)
