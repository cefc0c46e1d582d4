/*
 * Declares a fragment that only inflates the fragment_audio_call layout.
 */
package com.brirafen.app.ui.home.audiocall

import androidx.fragment.app.Fragment
import com.brirafen.app.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AudioCallFragment : Fragment(R.layout.fragment_audio_call)
