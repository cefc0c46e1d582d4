package com.brirafen.app.data.response.login

/**
 * A country dialing code for the phone login, for example ("+91", "IN", 1, false, "India", 10,
 * 11). min_length and max_length bound the local number's digit count.
 */
data class PhoneCode(
    val code: String = "",
    val country_short_name: String = "",
    val id: Int = 0,
    val is_selected: Boolean = false,
    val name: String = "",
    val min_length: Int = 0,
    val max_length: Int = 0
)
