/*
 * Keeps its MatchesAdapter alongside a row view and binds nothing itself.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(
    val adapter: MatchesAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView)
