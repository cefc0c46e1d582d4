/*
 * Holds a MultiLayoutBinding for ProfileAdapter, using its slot1 view, cast to ConstraintLayout,
 * as the item view.
 */
package app.ui.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.MultiLayoutBinding
import androidx.recyclerview.widget.RecyclerView

class ConstraintViewHolder(val adapter: ProfileAdapter, val binding: MultiLayoutBinding) : RecyclerView.ViewHolder(binding.slot1 as ConstraintLayout)
