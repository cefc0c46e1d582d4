package app.ui.adapter

import app.ui.binding.TagsBinding
import j1.e0_2

/**
 * Holds the tags binding, whose root becomes the item view.
 */
class BasicViewHolder(val host:ProfileAdapter, val binding: TagsBinding) : e0_2(binding.root)
