/*
 * Response item pairing an id and display name with an app_id.
 */
package com.brirafen.app.data.response.discover

data class DeleteReason(
    val app_id: Int,
    val id: Int,
    val name: String
)
