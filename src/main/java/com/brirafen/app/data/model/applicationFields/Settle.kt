/*
 * A settle option, parcelled by ApplicationFields as its id and then its name.
 */
package com.brirafen.app.data.model.applicationFields

data class Settle(
    val id: Int = 0,
    val name: String = ""
)
