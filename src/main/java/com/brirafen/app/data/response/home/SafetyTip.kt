package com.brirafen.app.data.response.home

/**
 * Callers destructure this as (title, type, description), so the order matters. type is
 * "personal", "financial" or anything else for the catfishing tip.
 */
data class SafetyTip(
    val title: String = "",
    val type: String = "",
    val description: String = ""
)
