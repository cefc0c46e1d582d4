package app.ui.adapter

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.databinding.ItemProfileIcebreakerBinding

/**
 * Construction throws ClassCastException if binding.root is not a CardView.
 */
class CardViewHolder(val adapter:ProfileAdapter,val binding: ItemProfileIcebreakerBinding) : RecyclerView.ViewHolder(binding.root as CardView)
