/*
 * Shows either profile cards or image buttons in a RecyclerView. The constructor used fixes the
 * mode: ActionCallback or a (Profile, ActionType) function gives mode 0, and MenuTabObserver gives
 * mode 1. Every row in one adapter shares that mode, because both onCreateViewHolder and
 * onBindViewHolder branch on the stored viewType. In mode 0 the items must be Profiles. In mode 1
 * they are numbers used as drawable resource ids. Click listeners are rebuilt on every bind with
 * the row position, and they reach the callback through the adapter.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.nav.args2.ActionCallback
import app.profile.MenuTabObserver
import com.brirafen.app.R
import com.brirafen.app.data.model.Image
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.home.menu.ActionType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class RecentPassesAdapter
/**
 * viewType here is the adapter-wide mode, not a per-item type. callback is kept as Any and is cast
 * at click time.
 */
private constructor(
  val viewType: Int,
  val context: Context,
  val items: List<Any>,
  val callback: Any,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A MenuTabObserver selects mode 1, the image-button rows.
    constructor(
        context: Context,
        items: List<Any>,
        callback: MenuTabObserver,
    ) : this (1, context, items, callback)

    // An ActionCallback selects mode 0, the profile cards.
    constructor(
        context: Context,
        items: List<Any>,
        callback: ActionCallback,
    ) : this (0, context, items, callback)

    /** Mode 0 with an (item, ActionType) callback (RecentPassFragment's form). */
    constructor(
        context: Context,
        items: List<Profile>,
        callback: (Profile, ActionType) -> Unit,
    ) : this (0, context, items, callback)



    override fun getItemCount(): Int {
      when (viewType) {
        0 -> {
          return items.size
        }
        else -> return items.size
      }
    }

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {

        when (viewType) {
          0 -> {
            val h = viewHolder as RecentPassViewHolder
            val adapter = h.adapter
            // A mode-0 list item that is not a Profile makes this cast throw ClassCastException.
            val profile = adapter.items[position] as Profile
            val binding = h.binding
            // Any failure while loading the avatar is recorded and printed, and the rest of the
            // row still binds. For example, a null avatar with an empty photos list makes
            // photos[0] throw.
            try {
              val glideInstance = Glide.with(adapter.context)
              // When avatar is null, the first photo's URL is used instead.
              val avatarUrl = profile.avatar ?: (profile.photos[0] as Image).photo
              (glideInstance.load(avatarUrl).transform(CenterCrop(), CircleCrop())
                  as RequestBuilder<*>)
                  .into(binding.avatarImage as ImageView)
            } catch (e: Exception) {
              ProfileUtils.recordException(e)
              e.printStackTrace()
            }

            (binding.nameText as TextView).setText(profile.general_information.first_name.toString())

            // A null location leaves the TextView showing empty text.
            var locationStr = profile.general_information.location?.summary
            (binding.locationText as TextView).setText(locationStr)

            // The dot shows whenever last_seen is non-null, whatever its value.
            if (profile.last_seen != null) {
              (binding.onlineDot as View).setVisibility(View.VISIBLE)
            } else {
              (binding.onlineDot as View).setVisibility(View.GONE)
            }
            // The icon hides once a request has been sent, but it still gets a click listener
            // below.
            if (profile.has_sent_request) {
              (binding.requestIcon as ImageView).setVisibility(View.GONE)
            } else {
              (binding.requestIcon as ImageView).setVisibility(View.VISIBLE)
            }
            // Only the last item hides its badge, using INVISIBLE so the badge keeps its space.
            // With 3 items, position 2 hides it and positions 0 and 1 show it.
            if (position == adapter.items.lastIndex) {
              (binding.newBadge as View).setVisibility(View.INVISIBLE)
            } else {
              (binding.newBadge as View).setVisibility(View.VISIBLE)
            }

            (binding.cardLayout as RelativeLayout).setOnClickListener(ButtonClickListener(adapter, position, 0))
            (binding.requestIcon as ImageView).setOnClickListener(ButtonClickListener(adapter, position, 1))
          }
          else -> {
          val subscriptionButtonViewHolder = viewHolder as SubscriptionButtonViewHolder
          // Mode-1 items are converted to Int and used as drawable resource ids.
          val resourceId = (items[position] as Number).toInt()
          val binding = subscriptionButtonViewHolder.binding
          binding.imageView.setImageResource(resourceId)
          binding.imageView.setOnClickListener(ItemClickListener(this, position, 2))
          }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Branches on this.viewType because getItemViewType is not overridden, so the viewType
        // parameter is always 0.
        when(this.viewType) {
          0 -> {
            val view = CommonUtils.inflateView(context, R.layout.item_recent_pass, viewGroup, false, "inflate(...)")
            return RecentPassViewHolder(this, view)
          }
          else -> {
            val view = LayoutInflater.from(context)
              .inflate(R.layout.item_subscription_button, viewGroup, false)
            return SubscriptionButtonViewHolder(view)
          }
        }
    }
}
