/*
 * Wraps a HomeListAdapter row view without looking up any child views.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(
    val adapter: HomeListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
}
