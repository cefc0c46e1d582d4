/*
 * Holds one subscription card and binds its image as soon as the holder is built.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.IconBinding
import com.brirafen.app.R

/**
 * Holder of a subscription card in the menu's card strip (item_subscription_button): one image.
 */
class SubscriptionButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The binding is built eagerly. A row whose root is not a RelativeLayout fails at
     * construction, and so does a row without subscription_image, whose message then names that
     * id's resource.
     */
    val binding: IconBinding = IconBinding(
        itemView as RelativeLayout,
        ViewBindings.findChildViewById<ImageView>(itemView, R.id.subscription_image)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.subscription_image)
            ),
        1
    )
}
