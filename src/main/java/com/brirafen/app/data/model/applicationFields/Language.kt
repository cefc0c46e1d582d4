/*
 * A language option, parcelled by ApplicationFields as its id and then its name.
 */
package com.brirafen.app.data.model.applicationFields

data class Language(
    val id: Int = 0,
    val name: String = ""
)
