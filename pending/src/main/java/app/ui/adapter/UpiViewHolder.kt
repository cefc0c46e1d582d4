package app.ui.adapter

import app.ui.binding.CardRowBinding
import j1.e0_2

/**
 * The row view is the binding's card, which the binding also exposes.
 */
class UpiViewHolder(val owner: ProfileAdapter, inflate: CardRowBinding) : e0_2(inflate.card) {
    val binding: CardRowBinding = inflate
}
