package app.ui.adapter

import android.support.v4.media.session.b_2
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.NestedRecyclerBinding
import com.brirafen.app.R
import recycler.BaseViewHolder

class NestedRecyclerViewHolder(
    val adapter: MatchesAdapter,
    itemView: View
) : BaseViewHolder(itemView) {

    val binding: NestedRecyclerBinding

    init {
        val divider: View? = b_2.e(itemView, R.id.divider)
        val recyclerView: RecyclerView? = b_2.e(itemView, R.id.recycler_view) as RecyclerView?

        if (divider == null || recyclerView == null) {
            // If both views are missing, only divider is named.
            val missingId = if (divider == null) R.id.divider else R.id.recycler_view
            val resName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // The row's root must be a LinearLayout, or this cast throws.
        binding = NestedRecyclerBinding(itemView as LinearLayout, divider, recyclerView, 17)
    }
}
