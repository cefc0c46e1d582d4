package com.brirafen.app.data.response.home

/**
 * An event promotion shown over discover. An empty event_name means there is nothing to show;
 * event_url is opened by the first button.
 */
data class DisplayEventPopup(
    val event_name: String = "",
    val event_date: String = "",
    val event_location: String = "",
    val event_subtext: String = "",
    val event_url: String = "",
    val image_url: String? = null,
    val button_text_1: String = "",
    val button_text_2: String = ""
)
