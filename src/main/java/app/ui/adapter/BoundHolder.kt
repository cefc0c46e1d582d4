/*
 * Row holder for HomeListAdapter that binds its item view to a TitleBinding once, when the holder
 * is constructed.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleBinding

class BoundHolder(
    val listener: HomeListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: TitleBinding = TitleBinding.bind(itemView)
}
