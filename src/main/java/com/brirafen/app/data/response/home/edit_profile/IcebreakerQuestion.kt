package com.brirafen.app.data.response.home.edit_profile

/**
 * A question the user can answer as an icebreaker; hint is shown as the answer placeholder.
 */
data class IcebreakerQuestion(
    val question_id: Int = 0,
    val question: String = "",
    val hint: String = ""
)
