/*
 * Holds a profile tag row from an already inflated TagsBinding, using its root as the item view.
 */
package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TagsBinding

class PartnerViewHolder(
    val adapter: ProfileAdapter,
    val binding: TagsBinding
) : RecyclerView.ViewHolder(binding.root)
