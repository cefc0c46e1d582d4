package com.brirafen.app.data.response.subscriptions.select

/**
 * States of one country, for the Select search filter.
 */
data class StateList(
    val states: List<State>? = null
)
