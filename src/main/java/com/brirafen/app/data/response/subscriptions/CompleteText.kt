package com.brirafen.app.data.response.subscriptions

/**
 * The full perks table shown on the pricing page.
 */
data class CompleteText(
    val text: List<Perks> = emptyList()
)
