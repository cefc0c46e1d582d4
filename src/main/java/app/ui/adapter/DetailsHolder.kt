/*
 * Row holder for HomeListAdapter that builds a PriceBinding by hand from the item view's details
 * and know_more text views. Construction fails when either view is absent.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PriceBinding
import com.brirafen.app.R

class DetailsHolder(
    val listener: HomeListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: PriceBinding

    init {
        // Looks up each child view in turn; the first one that is missing is reported
        var missingId = R.id.details
        // This stays null unless every lookup succeeds, and a null value is what sets off the
        // exception below.
        var bound: PriceBinding? = null
        val details = ViewBindings.findChildViewById<View>(itemView, R.id.details) as TextView?
        if (details != null) {
            missingId = R.id.know_more
            val knowMore = ViewBindings.findChildViewById<View>(itemView, R.id.know_more) as TextView?
            if (knowMore != null) {
                // The root itself must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                bound = PriceBinding(itemView as ConstraintLayout, details, knowMore, 0)
            }
        }
        // missingId names the lookup that failed, so a row with details but no know_more reports
        // know_more.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

}
