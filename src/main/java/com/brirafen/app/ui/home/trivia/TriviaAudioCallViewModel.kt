/*
 * Carries the injected Repository only; it adds no fields, state or behavior.
 */
package com.brirafen.app.ui.home.trivia

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

class TriviaAudioCallViewModel(val repository: Repository) : ViewModel() {

}
