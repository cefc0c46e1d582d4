/*
 * RecyclerView holder pairing an item view with a nullable HomeListAdapter reference.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BoundViewHolder(
    val adapter: HomeListAdapter?,
    itemView: View
) : RecyclerView.ViewHolder(itemView)
