package com.brirafen.app.data.response.subscriptions

/**
 * Fixed texts of the pricing page; complete_text carries the perk rows.
 */
data class ConstantText(
    val complete_text: CompleteText = CompleteText()
)
