package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TabBadgeBinding

/**
 * Holder of a "complete your profile" chip (row_prompts); MultiTypeAdapter assigns the binding
 * right after building it.
 */
class AddPromptViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var binding: TabBadgeBinding
}
