package com.brirafen.app.data.response.discover

/**
 * One choice of a multi-select discover preference; is_selected is toggled locally before saving.
 */
data class PreferenceOption(
    val id: Int = 0,
    val name: String = "",
    var is_selected: Boolean = false
)
