package app.ui.adapter

import android.widget.RelativeLayout
import app.profile.ui.ProfileEventHandler
import j1.e0_2

/**
 * binding.target must be a RelativeLayout, otherwise construction throws ClassCastException.
 */
class BreakerViewHolder(val owner: ProfileAdapter, val binding: ProfileEventHandler) : e0_2(binding.target as RelativeLayout)
