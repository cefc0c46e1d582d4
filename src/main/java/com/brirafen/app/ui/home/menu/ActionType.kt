package com.brirafen.app.ui.home.menu

/**
 * What a tap on a row of the recent-passes / your-likes lists asks for: the card itself, the
 * left (pass, decline) action or the right (request, like) action.
 */
enum class ActionType {
    CARD_CLICK,
    ACTION_LEFT,
    ACTION_RIGHT,
}
