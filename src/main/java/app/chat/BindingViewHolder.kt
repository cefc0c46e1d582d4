/*
 * Wraps a view binding so its root becomes the RecyclerView item.
 */
package app.chat

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
