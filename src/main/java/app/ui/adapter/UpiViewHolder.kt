/*
 * Row holder for ProfileAdapter, rooted at a card-row binding's card view.
 */
package app.ui.adapter

import app.ui.binding.CardRowBinding
import androidx.recyclerview.widget.RecyclerView

class UpiViewHolder(val adapter: ProfileAdapter, inflate: CardRowBinding) : RecyclerView.ViewHolder(inflate.card) {
    val binding: CardRowBinding = inflate
}
