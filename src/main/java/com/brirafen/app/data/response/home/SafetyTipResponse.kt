/*
 * Holds a header and a list of SafetyTip entries; both default to empty.
 */
package com.brirafen.app.data.response.home

data class SafetyTipResponse(
    val header: String = "",
    val message_list: List<SafetyTip> = emptyList()
)
