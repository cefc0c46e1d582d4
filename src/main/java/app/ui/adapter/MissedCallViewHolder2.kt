/*
 * Holds a chat row and its PriceBinding, which init builds once from the row's children. The
 * companion's bind checks five ids in a fixed order and sets id before each lookup. So when a
 * lookup fails, id names the view that was missing, and getResourceName turns it into readable
 * text for the NullPointerException. Only missedCallTime and textViewCall go into the binding,
 * along with the root and the constant 1. The other three views are only checked for presence.
 */
package app.ui.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PriceBinding
import com.brirafen.app.R

class MissedCallViewHolder2(val adapter: ChatAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding: PriceBinding

    init {
        val binding = bind(itemView)
        this.binding = binding
    }

    private companion object {
        // Looks up every required child view and reports the first one that is missing.
        fun bind(itemView: View): PriceBinding {
            // id starts at the first checked view, so an absent layoutMissed is reported under its
            // own name.
            var id = R.id.layoutMissed
            if (ViewBindings.findChildViewById<View>(itemView, R.id.layoutMissed) as ConstraintLayout? != null) {
                id = R.id.message_partner_layout
                if (ViewBindings.findChildViewById<View>(itemView, R.id.message_partner_layout) as ConstraintLayout? != null) {
                    id = R.id.missed_call_time
                    val missedCallTime = ViewBindings.findChildViewById<View>(itemView, R.id.missed_call_time) as TextView?
                    if (missedCallTime != null) {
                        id = R.id.textView
                        if (ViewBindings.findChildViewById<View>(itemView, R.id.textView) as TextView? != null) {
                            id = R.id.textViewCall
                            val textViewCall = ViewBindings.findChildViewById<View>(itemView, R.id.textViewCall) as TextView?
                            if (textViewCall != null) {
                                // The root itself must be a ConstraintLayout, or this cast throws
                                // ClassCastException instead of the exception below.
                                return PriceBinding(itemView as ConstraintLayout, missedCallTime, textViewCall, 1)
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null. For example, a missing textView
            // leaves id = R.id.textView.
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
