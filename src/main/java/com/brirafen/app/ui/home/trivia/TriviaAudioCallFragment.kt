package com.brirafen.app.ui.home.trivia

import androidx.fragment.app.Fragment
import com.brirafen.app.R

/**
 * A call screen with no call SDK behind it: it shows the call layout only.
 */
class TriviaAudioCallFragment : Fragment(R.layout.fragment_audio_call)
