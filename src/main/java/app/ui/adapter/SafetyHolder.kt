/*
 * Row holder for MultiTypeAdapter that builds a PlanItemBinding from the item view. It needs a
 * headerLayout ConstraintLayout plus safetyImage, safetyMessage and safetyTitle views. Once
 * construction returns, the binding is complete; if any view is absent, construction throws
 * instead.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.PlanItemBinding
import com.brirafen.app.R

class SafetyHolder(
    val listener: MultiTypeAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: PlanItemBinding

    init {
        // Looks up each child view in turn; the first one that is missing is reported
        var missingId = R.id.headerLayout
        // This is assigned only when all four lookups succeed, and it stays null otherwise.
        var bound: PlanItemBinding? = null
        // headerLayout is only checked for presence. It is not passed into the binding.
        if (ViewBindings.findChildViewById<View>(itemView, R.id.headerLayout) as ConstraintLayout? != null) {
            missingId = R.id.safetyImage
            val safetyImage = ViewBindings.findChildViewById<View>(itemView, R.id.safetyImage) as ImageView?
            if (safetyImage != null) {
                missingId = R.id.safetyMessage
                val safetyMessage = ViewBindings.findChildViewById<View>(itemView, R.id.safetyMessage) as TextView?
                if (safetyMessage != null) {
                    missingId = R.id.safetyTitle
                    val safetyTitle = ViewBindings.findChildViewById<View>(itemView, R.id.safetyTitle) as TextView?
                    if (safetyTitle != null) {
                        // The item view's root must itself be a ConstraintLayout for this cast to
                        // succeed.
                        bound = PlanItemBinding(
                            itemView as ConstraintLayout,
                            safetyImage,
                            safetyMessage,
                            safetyTitle,
                            0
                        )
                    }
                }
            }
        }
        // If, say, safetyMessage is absent, missingId still names it and the exception reports
        // that view's resource name.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
