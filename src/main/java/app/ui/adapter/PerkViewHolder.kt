package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AudioPromptBinding

/**
 * Holder of a subscription perk row (payment_perk_item); PerksAdapter assigns the binding right
 * after building it.
 */
class PerkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: AudioPromptBinding
}
