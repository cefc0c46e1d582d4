/*
 * Wraps one HomeListAdapter row and looks up its read/unread icon, user image and user name as
 * soon as the holder is constructed. A layout that lacks one of these views therefore fails while
 * the holder is being created, not later when a row is bound.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirafen.app.R
import app.ui.binding.ProfileRowBinding

class ChatItemViewHolder(
    val adapter: HomeListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    // Looks up the row's views; throws when one of them is missing
    val binding: ProfileRowBinding = run {
        // missingId is moved forward before each lookup, so when the code throws it names the
        // first view not found. For example, if user_image is absent, the id stays R.id.user_image
        // and the message names that resource.
        var missingId = R.id.read_unread_icon
        val readUnreadIcon = ViewBindings.findChildViewById<View>(itemView, R.id.read_unread_icon)
        if (readUnreadIcon != null) {
            missingId = R.id.user_image
            val userImage = ViewBindings.findChildViewById<View>(itemView, R.id.user_image) as ImageView?
            if (userImage != null) {
                missingId = R.id.user_name
                val userName = ViewBindings.findChildViewById<View>(itemView, R.id.user_name) as TextView?
                if (userName != null) {
                    // The root view is cast to RelativeLayout, so a row with a different root type
                    // fails here with a ClassCastException instead of the NullPointerException
                    // below.
                    return@run ProfileRowBinding(14, itemView as RelativeLayout, readUnreadIcon, userImage, userName)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
