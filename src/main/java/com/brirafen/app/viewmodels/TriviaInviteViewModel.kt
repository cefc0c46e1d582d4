package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel

/**
 * View model of the trivia invite screen; it takes no arguments and holds no state.
 */
class TriviaInviteViewModel : ViewModel()
