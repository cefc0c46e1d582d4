package app.ui.adapter

import android.support.v4.media.session.b_2
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.R
import com.google.firebase.messaging.p_2

class ChatItemViewHolder(
    val adapter: HomeListAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    // Looks up the row's views; throws when one of them is missing
    val binding: p_2 = run {
        // Each ID is recorded before its lookup, so the exception names the first view that was
        // not found.
        var missingId = R.id.read_unread_icon
        val readUnreadIcon = b_2.e(itemView, R.id.read_unread_icon)
        if (readUnreadIcon != null) {
            missingId = R.id.user_image
            val userImage = b_2.e(itemView, R.id.user_image) as ImageView?
            if (userImage != null) {
                missingId = R.id.user_name
                val userName = b_2.e(itemView, R.id.user_name) as TextView?
                if (userName != null) {
                    return@run p_2(14, itemView as RelativeLayout, readUnreadIcon, userImage, userName)
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
