/*
 * Looks up a divider and a RecyclerView inside the row at construction, throwing
 * NullPointerException with the missing view's resource name, and stores them with the
 * LinearLayout root in binding.
 */
package app.ui.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.image.NestedRecyclerBinding
import com.brirafen.app.R
import androidx.viewbinding.ViewBindings

class NestedRecyclerViewHolder(
    val adapter: MatchesAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: NestedRecyclerBinding

    init {
        val divider: View? = ViewBindings.findChildViewById<View>(itemView, R.id.divider)
        val recyclerView: RecyclerView? = ViewBindings.findChildViewById<View>(itemView, R.id.recycler_view) as RecyclerView?

        if (divider == null || recyclerView == null) {
            val missingId = if (divider == null) R.id.divider else R.id.recycler_view
            val resName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // After the null check both locals are smart-cast to non-null, so only the root cast can
        // still throw.
        binding = NestedRecyclerBinding(itemView as LinearLayout, divider, recyclerView, 17)
    }
}
