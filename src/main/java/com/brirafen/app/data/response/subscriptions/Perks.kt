package com.brirafen.app.data.response.subscriptions

/**
 * One row of the perks table: which tiers include it and two optional short notes.
 */
data class Perks(
    val text: String = "",
    val is_plus: Boolean = false,
    val is_premium: Boolean = false,
    val is_select: Boolean = false,
    val short_text_one: String = "",
    val short_text_two: String = ""
)
