/*
 * A response carrying a single status flag, false by default.
 */
package com.brirafen.app.data.response.home

data class BooleanResponse(
    val status: Boolean = false
)
