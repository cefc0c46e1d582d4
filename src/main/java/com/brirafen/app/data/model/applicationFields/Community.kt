/*
 * A community option of a faith: an id and a name, defaulting to 0 and empty.
 */
package com.brirafen.app.data.model.applicationFields

data class Community(
    val id: Int = 0,
    val name: String = ""
)
