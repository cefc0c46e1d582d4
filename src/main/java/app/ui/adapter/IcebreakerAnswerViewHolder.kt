/*
 * Builds an icebreaker-answer binding by hand from an already inflated item view when the holder
 * is created. A layout that lacks any expected child therefore fails at construction, not at bind
 * time.
 */
package app.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.app.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirafen.app.databinding.ItemProfileIcebreakerBinding

class IcebreakerAnswerViewHolder(val owner: ChoiceAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding =bindViews(itemView)
    /**
     * Looks up six children in a fixed order, and each lookup runs only if the previous one found
     * its view. viewId always holds the id searched last, so at the throw it names the first
     * missing view.
     */
    private fun bindViews(itemView: View): ItemProfileIcebreakerBinding {
        var viewId = R.id.answer_text
        val answerText = ViewBindings.findChildViewById<View>(itemView, viewId) as TextView?
        if (answerText != null) {
            viewId = R.id.cancel_icon
            val cancelIcon = ViewBindings.findChildViewById<View>(itemView, viewId) as ImageView?
            if (cancelIcon != null) {
                viewId = R.id.ice_breaker
                // The ice_breaker layout and the ice_breaker_image_image frame must exist for the
                // binding to be built, though neither is passed to it.
                val iceBreakerLayout = ViewBindings.findChildViewById<View>(itemView, viewId) as ConstraintLayout?
                if (iceBreakerLayout != null) {
                    viewId = R.id.ice_breaker_image_image
                    val iceBreakerImageImage = ViewBindings.findChildViewById<View>(itemView, viewId) as FrameLayout?
                    if (iceBreakerImageImage != null) {
                        viewId = R.id.ice_breaker_warning
                        val iceBreakerWarning = ViewBindings.findChildViewById<View>(itemView, viewId) as TextView?
                        if (iceBreakerWarning != null) {
                            viewId = R.id.question_text
                            val questionText = ViewBindings.findChildViewById<View>(itemView, viewId) as TextView?
                            if (questionText != null) {
                                // The root must be a ConstraintLayout; otherwise this cast throws
                                // ClassCastException instead of the NullPointerException below.
                                return ItemProfileIcebreakerBinding(
                                    itemView as ConstraintLayout,
                                    answerText,
                                    cancelIcon,
                                    iceBreakerWarning,
                                    questionText,
                                    8
                                )
                            }
                        }
                    }
                }
            }
        }

        // If any of the required views is missing, build the error message
        val missingId = viewId
        // For example, if answer_text and cancel_icon are found but ice_breaker is not, viewId is
        // R.id.ice_breaker and the message ends with that id's full resource name.
        val missingName = itemView.getResources().getResourceName(missingId)
        val errorMessage = "Missing required view with ID: "
        throw NullPointerException(errorMessage + missingName)
    }

}
