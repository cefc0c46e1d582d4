package app.ui.adapter

import app.ui.binding.MessageBinding
import j1.e0_2

/**
 * The row view is the binding's root, and owner is the adapter that created this holder.
 */
class AnswerViewHolder(val owner: ProfileAdapter, val binding: MessageBinding) : e0_2(binding.root)
