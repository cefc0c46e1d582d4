package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MultiLayoutBinding
import j1.e0_2

/**
 * The item view is binding.slot1, not the binding root, and it must be a ConstraintLayout.
 */
class ConstraintViewHolder(val host: ProfileAdapter, val binding: MultiLayoutBinding) : e0_2(binding.slot1 as ConstraintLayout)
