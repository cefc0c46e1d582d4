/*
 * Holds a profile prompt card from an inflated CardRowBinding, whose image the story tap disables
 * for 500 ms.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardRowBinding

class PromptViewHolder(
    val adapter: ProfileAdapter,
    val binding: CardRowBinding
) : RecyclerView.ViewHolder(binding.root)
