/*
 * Resolves the missed-call row's views once per holder. Three ids are checked in order, and the
 * time text view is kept with the root in a TitleBinding. The first missing id is reported by its
 * resource name in a thrown NullPointerException.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.TitleBinding
import com.brirafen.app.R

class MissedCallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: TitleBinding

    init {
        // The root cast runs before any lookup, so a root that is not a ConstraintLayout fails
        // before any missing view can be reported.
        val layoutRoot = itemView as ConstraintLayout
        // Tracks the view id that was looked up last, for the error message
        var missingId = R.id.message_own_layout
        binding = run bind@{
            if (ViewBindings.findChildViewById<ConstraintLayout>(itemView, R.id.message_own_layout) != null) {
                missingId = R.id.missed_call_time
                val missedCallTime = ViewBindings.findChildViewById<TextView>(itemView, R.id.missed_call_time)
                if (missedCallTime != null) {
                    missingId = R.id.textView
                    if (ViewBindings.findChildViewById<TextView>(itemView, R.id.textView) != null) {
                        // message_own_layout and textView are only checked for presence; the 2 is
                        // passed to TitleBinding unchanged.
                        return@bind TitleBinding(layoutRoot, missedCallTime, 2)
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
