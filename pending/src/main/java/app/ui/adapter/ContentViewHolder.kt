package app.ui.adapter

import app.ui.binding.IconBinding
import j1.e0_2

/**
 * Holds the icon binding, whose root becomes the item view.
 */
class ContentViewHolder(val host: ProfileAdapter, val binding: IconBinding) : e0_2(binding.root)
