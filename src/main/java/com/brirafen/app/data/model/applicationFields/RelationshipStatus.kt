/*
 * A relationship status option, parcelled by ApplicationFields as its id and then its name.
 */
package com.brirafen.app.data.model.applicationFields

data class RelationshipStatus(
    val id: Int = 0,
    val name: String = ""
)
