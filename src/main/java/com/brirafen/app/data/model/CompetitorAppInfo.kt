package com.brirafen.app.data.model

/**
 * Install and last-update dates of an installed competitor app, already formatted as text.
 */
data class CompetitorAppInfo(
    val firstTime: String = "",
    val lastTime: String = ""
)
