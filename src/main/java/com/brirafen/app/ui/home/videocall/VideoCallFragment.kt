package com.brirafen.app.ui.home.videocall

import androidx.fragment.app.Fragment
import com.brirafen.app.R

/**
 * A call screen with no call SDK behind it: it shows the call layout only.
 */
class VideoCallFragment : Fragment(R.layout.fragment_audio_call)
