/*
 * A smoking option, parcelled by ApplicationFields as its id and then its name.
 */
package com.brirafen.app.data.model.applicationFields

data class Smoking(
    val id: Int = 0,
    val name: String = ""
)
