/*
 * Wraps a liked-profile row: at construction it looks up six child views by ID, throws if any is
 * absent, and keeps them with the root in a ComponentContainer exposed as binding.
 */
package app.ui.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.brirafen.app.R
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ComponentContainer

class LikedProfileViewHolder(
    val adapter: MatchesAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: ComponentContainer

    init {
        val emptyView: View? = ViewBindings.findChildViewById<View>(itemView, R.id.empty_view)
        val imageBlob: ImageView? = ViewBindings.findChildViewById<View>(itemView, R.id.image_blob) as ImageView?
        val likedProfileLayout: LinearLayout? = ViewBindings.findChildViewById<View>(itemView, R.id.liked_profile_layout) as LinearLayout?
        val likedUserImage: ImageView? = ViewBindings.findChildViewById<View>(itemView, R.id.liked_user_image) as ImageView?
        val subTitle: TextView? = ViewBindings.findChildViewById<View>(itemView, R.id.sub_title) as TextView?
        val title: TextView? = ViewBindings.findChildViewById<View>(itemView, R.id.title) as TextView?

        if (listOf(emptyView, imageBlob, likedProfileLayout, likedUserImage, subTitle, title).any { it == null }) {
            // Only the first missing view is named, checked in the listed order; e.g. if both
            // image_blob and title are absent, the message names image_blob.
            val missingId = when {
                emptyView == null -> R.id.empty_view
                imageBlob == null -> R.id.image_blob
                likedProfileLayout == null -> R.id.liked_profile_layout
                likedUserImage == null -> R.id.liked_user_image
                subTitle == null -> R.id.sub_title
                else -> R.id.title
            }
            // getResourceName gives the full resource name for the exception message.
            val resName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        // image_blob must exist but is not passed on. The root must be a FrameLayout or the cast
        // throws ClassCastException, while the other casts cannot meet null after the check above.
        binding = ComponentContainer(
            itemView as FrameLayout,
            emptyView as View,
            likedProfileLayout as LinearLayout,
            likedUserImage as ImageView,
            subTitle as TextView,
            title as TextView,
            6
        )
    }
}
