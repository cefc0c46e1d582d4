/*
 * A drinking option; ApplicationFields parcels it as its id and then its name.
 */
package com.brirafen.app.data.model.applicationFields

data class Drinking(
    val id: Int = 0,
    val name: String = ""
)
