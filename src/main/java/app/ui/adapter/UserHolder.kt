/*
 * Row holder for HomeListAdapter that builds a MessageBinding from a user row. It needs a gradient
 * ConstraintLayout plus profileImage, user_location and username views. When any of them is
 * absent, construction throws and names the first one missing.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.MessageBinding
import com.brirafen.app.R

class UserHolder(
    val adapter: HomeListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: MessageBinding

    init {
        // Looks up each child view in turn; the first one that is missing is reported
        var missingId = R.id.gradient
        // This is assigned only when all four lookups succeed, and it stays null otherwise.
        var bound: MessageBinding? = null
        // gradient is only checked for presence. It is not handed to the binding.
        if (ViewBindings.findChildViewById<View>(itemView, R.id.gradient) as ConstraintLayout? != null) {
            missingId = R.id.profileImage
            val profileImage = ViewBindings.findChildViewById<View>(itemView, R.id.profileImage) as ImageView?
            if (profileImage != null) {
                missingId = R.id.user_location
                val userLocation = ViewBindings.findChildViewById<View>(itemView, R.id.user_location) as TextView?
                if (userLocation != null) {
                    missingId = R.id.username
                    val username = ViewBindings.findChildViewById<View>(itemView, R.id.username) as TextView?
                    if (username != null) {
                        // The root must be a RelativeLayout for this cast to succeed, even though
                        // gradient inside it is a ConstraintLayout.
                        bound = MessageBinding(
                            itemView as RelativeLayout,
                            profileImage,
                            userLocation,
                            username,
                            2
                        )
                    }
                }
            }
        }
        // If profileImage is found but user_location is not, missingId is user_location, and its
        // resource name goes into the message.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

}
