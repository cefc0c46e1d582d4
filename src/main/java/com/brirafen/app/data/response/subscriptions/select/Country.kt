/*
 * Immutable value pairing an integer id with a name, compared field by field.
 */
package com.brirafen.app.data.response.subscriptions.select

data class Country(
    val id: Int = 0,
    val name: String = ""
)
