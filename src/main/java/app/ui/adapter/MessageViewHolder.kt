/*
 * Prepares a message row's views once per holder: it looks up seven child views by ID, throws
 * NullPointerException naming the first one absent, and stores five of them with the root in a
 * ComponentContainer exposed as binding.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.app.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ComponentContainer

class MessageViewHolder(
    val adapter: MatchesAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned in init, so it is always set once construction returns without throwing.
     */
    val binding: ComponentContainer

    init {
        val messageRelativeLayout: RelativeLayout? =
            ViewBindings.findChildViewById<View>(itemView, R.id.message_relative_layout) as RelativeLayout?
        val nameParent: ConstraintLayout? = ViewBindings.findChildViewById<View>(itemView, R.id.name_parent) as ConstraintLayout?
        val profileImage: ImageView? = ViewBindings.findChildViewById<View>(itemView, R.id.profile_image) as ImageView?
        val profileMessage: TextView? = ViewBindings.findChildViewById<View>(itemView, R.id.profile_message) as TextView?
        val profileName: TextView? = ViewBindings.findChildViewById<View>(itemView, R.id.profile_name) as TextView?
        val readUnreadIcon: View? = ViewBindings.findChildViewById<View>(itemView, R.id.read_unread_icon)
        val timeTxt: TextView? = ViewBindings.findChildViewById<View>(itemView, R.id.time_txt) as TextView?

        if (listOf(
                messageRelativeLayout,
                nameParent,
                profileImage,
                profileMessage,
                profileName,
                readUnreadIcon,
                timeTxt
            ).any { it == null }
        ) {
            // Checked in declaration order, so when several views are absent only the first is
            // named, e.g. name_parent before profile_image.
            val missingId = when {
                messageRelativeLayout == null -> R.id.message_relative_layout
                nameParent == null -> R.id.name_parent
                profileImage == null -> R.id.profile_image
                profileMessage == null -> R.id.profile_message
                profileName == null -> R.id.profile_name
                readUnreadIcon == null -> R.id.read_unread_icon
                else -> R.id.time_txt
            }
            val resName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // message_relative_layout and name_parent are only required to exist. The root is cast to
        // LinearLayout, so a layout with another root type throws ClassCastException here.
        binding = ComponentContainer(
            itemView as LinearLayout,
            profileImage as ImageView,
            profileMessage as TextView,
            profileName as TextView,
            readUnreadIcon as View,
            timeTxt as TextView,
            5
        )
    }
}
