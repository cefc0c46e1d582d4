package com.brirafen.app.ui.home.trivia

/**
 * Has no supertype or members, so instances carry no state or behavior.
 */
class TriviaInviteFragment
