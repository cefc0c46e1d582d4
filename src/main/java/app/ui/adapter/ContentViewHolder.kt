/*
 * Pairs an IconBinding's root view with its owning ProfileAdapter.
 */
package app.ui.adapter

import app.ui.binding.IconBinding
import androidx.recyclerview.widget.RecyclerView

class ContentViewHolder(val adapter: ProfileAdapter, val binding: IconBinding) : RecyclerView.ViewHolder(binding.root)
