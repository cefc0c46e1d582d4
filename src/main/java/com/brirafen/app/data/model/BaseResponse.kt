/*
 * A response holding just one message string, empty by default.
 */
package com.brirafen.app.data.model

data class BaseResponse(
    val message: String = ""
)
