package app.ui.adapter

import android.widget.RelativeLayout
import app.profile.ui.ProfileEventHandler
import j1.e0_2

/**
 * The binding root must be a RelativeLayout, or construction throws a ClassCastException.
 */
class AudioPromptViewHolder(val host: ProfileAdapter, val binding: ProfileEventHandler) : e0_2(binding.root as RelativeLayout)
