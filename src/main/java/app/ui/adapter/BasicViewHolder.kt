/*
 * Holds a TagsBinding together with its owning ProfileAdapter.
 */
package app.ui.adapter

import app.ui.binding.TagsBinding
import androidx.recyclerview.widget.RecyclerView

class BasicViewHolder(val adapter:ProfileAdapter, val binding: TagsBinding) : RecyclerView.ViewHolder(binding.root)
