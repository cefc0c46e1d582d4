/*
 * Wraps a MessageBinding in a RecyclerView holder whose item view is the binding's root.
 */
package app.ui.adapter

import app.ui.binding.MessageBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: MessageBinding) :
    RecyclerView.ViewHolder(binding.root) {
}
