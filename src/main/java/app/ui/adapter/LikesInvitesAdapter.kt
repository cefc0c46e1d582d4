/*
 * Adapter for a screen that shows an invites header, a likes header with an upgrade prompt, and
 * then either liked-profile cards or an empty placeholder, followed by a progress row. While
 * showShimmer is true it shows three loading rows instead. getItemViewType maps each position to a
 * type from showShimmer and likesYouList, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder calls that holder's setData. Every holder reads the adapter's public lists and
 * flags directly, and no notify call is made in this class, so callers must notify the adapter
 * after changing them.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.brirafen.app.databinding.BottomProgressViewBinding
import com.brirafen.app.databinding.HeaderViewLikesYouBinding
import com.brirafen.app.databinding.InviteEmptyLikeBinding
import com.brirafen.app.databinding.InviteHeaderShimmerBinding
import com.brirafen.app.databinding.InvitesHeaderViewBinding
import com.brirafen.app.databinding.LikeItemBinding
import com.brirafen.app.databinding.ListShimmerBinding
import app.chat.ProfileUtils.dpToPx
import app.chat.ProfileUtils.screenHeight
import app.image.AvatarBorderTransform
import app.image.RoundedTransform
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * The three callbacks are fired from the invites header tap, the upgrade button in the likes
 * header, and a tap on a like card (with that card's profile).
 */
class LikesInvitesAdapter(
    val context: Context, private val isPremium: Boolean,
    val inviteClicked: () -> Unit,
    val upgradeAccount: () -> Unit,
    val likeClicked: (Profile) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Profiles shown as cards from adapter position 2 onward, so the list index is always position
     * - 2.
     */
    val likesYouList: ArrayList<Profile> = arrayListOf()
    /**
     * The first entry fills the large header image, and up to three later entries become small
     * thumbnails.
     */
    val invitesList: ArrayList<Profile> = arrayListOf()
    /**
     * View-type ids; the value 0 labels the row at position 1, the likes header with the upgrade
     * prompt.
     */
    private val FOOTER_VIEW: Int = 0
    private val ITEM_VIEW: Int = 1
    private val PROGRESS_VIEW: Int = 2
    private val ACTION_VIEW: Int = 3
    private val INVITE_HEADER: Int = 4
    private val INVITE_SHIMMER: Int = 5
    private val LIST_SHIMMER: Int = 6
    /**
     * When true, getItemCount is fixed at 3 and only the shimmer and header types are returned,
     * whatever the lists hold.
     */
    var showShimmer: Boolean = false
    /**
     * This only hides the spinner; the progress row is still counted and laid out.
     */
    var showProgress: Boolean = true
    /**
     * Shown in the invites header text, capped at "25+".
     */
    var reviewCount: Int = 0

    inner class LikeViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

        /**
         * pos is the adapter position; the two header rows before the cards are why the profile is
         * read at pos - 2.
         */
        fun setData(pos: Int) {
            val listener = this@LikesInvitesAdapter
            val binding = LikeItemBinding.bind(item)
            // the first two rows are the invites header and the likes header
            val itemClicked: (Int) -> Unit = {
                listener.likeClicked.invoke(listener.likesYouList[pos - 2])
            }
            val profile = listener.likesYouList[pos - 2]
            val layoutParams = item.layoutParams
            // The card height comes from the screen height, not the layout; for example, with
            // screenHeight 2000 and 20dp equal to 60px, (1000 - 60) * 1.6 gives 1504.
            layoutParams.height =
                (((screenHeight / 2 - dpToPx(listener.context, 20))) * 1.6).toInt()
            item.layoutParams = layoutParams
            item.setOnClickListener {
                itemClicked.invoke(pos)
            }
            // Falls back to the top-level first_name when the general-information name is null.
            binding.userName.text = profile.general_information.first_name ?: profile.first_name
            // The border transform is added only for profiles with an avatar, and rounding is
            // always applied after it.
            val transformations: ArrayList<Transformation> = arrayListOf()
            if (profile.avatar != null)
                transformations.add(AvatarBorderTransform(listener.context))
            transformations.add(RoundedTransform((dpToPx(listener.context, 16))))
            // Prefers the avatar over the first photo, which is the reverse of the order used in
            // the invites header.
            val request = Picasso.get()
                .load(profile.avatar ?: profile.photos.firstOrNull()?.photo)
            request.centerCrop()
            request.fit()
            for (transformation in transformations) request.transform(transformation)
            request.into(binding.userProfileImage, null)
        }
    }

    /**
     * Placeholder shown at position 2 when likesYouList is empty, sized with the same formula as a
     * like card so the layout stays consistent.
     */
    inner class ActionHolder(val item: View) : RecyclerView.ViewHolder(item) {

        fun setData(pos: Int) {
            val listener = this@LikesInvitesAdapter
            InviteEmptyLikeBinding.bind(item)
            val layoutParams = item.layoutParams
            layoutParams.height =
                (((screenHeight / 2 - dpToPx(listener.context, 20))) * 1.6).toInt()
            item.layoutParams = layoutParams
        }
    }

    /**
     * Bound at position 1: the message appears only for non-premium users with at least one like,
     * while the upgrade button appears for every non-premium user.
     */
    inner class FooterHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun setData(pos: Int) {
            val listener = this@LikesInvitesAdapter
            val binding = HeaderViewLikesYouBinding.bind(itemView)
            val upgradeText: (Int) -> Unit = { listener.upgradeAccount.invoke() }
            if (listener.likesYouList.size > 0) {
                binding.message.visibility =
                    if (!listener.isPremium) View.VISIBLE else View.GONE
            } else binding.message.visibility = View.GONE
            binding.upgradeNow.visibility =
                if (listener.isPremium) View.GONE else View.VISIBLE
            binding.upgradeNow.setOnClickListener { upgradeText.invoke(pos) }
        }
    }

    /**
     * Occupies position likesYouList.size + 2, which exists only when the list is non-empty.
     */
    inner class BottomProgressViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun setData(pos: Int) {
            val binding = BottomProgressViewBinding.bind(itemView)
            binding.progress.visibility =
                if (this@LikesInvitesAdapter.showProgress) View.VISIBLE else View.GONE
        }
    }

    /**
     * Not an inner class, so it has no adapter context and subtracts a plain 40 instead of a dp
     * conversion; with screenHeight 2000 the height is (1000 - 40) * 1.6 = 1536.
     */
    class ListShimmerViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun setData(pos: Int) {
            ListShimmerBinding.bind(itemView)
            val layoutParams = itemView.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = (((screenHeight / 2 - 40)) * 1.6).toInt()
            itemView.layoutParams = layoutParams
        }
    }

    /**
     * Stretches the invite-header placeholder to the screen height minus 30dp.
     */
    inner class InviteShimmerViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        fun setData(pos: Int) {
            InviteHeaderShimmerBinding.bind(itemView)
            val layoutParams = itemView.layoutParams
            layoutParams.height =
                screenHeight - dpToPx(this@LikesInvitesAdapter.context, 30)
            itemView.layoutParams = layoutParams
        }
    }

    inner class InvitesHeaderViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        fun setData(pos: Int) {
            val listener = this@LikesInvitesAdapter
            val invitesHeader = InvitesHeaderViewBinding.bind(itemView)
            val itemClicked: (Int) -> Unit = { listener.inviteClicked.invoke() }
            val layoutParams = invitesHeader.bottomParent.layoutParams
            // Sizes the tappable area to the screen height minus 100dp on every bind.
            layoutParams.height = screenHeight - dpToPx(listener.context, 100)
            invitesHeader.bottomParent.layoutParams = layoutParams

            // A recycled holder may still carry the listener from a bind that had invites, so it
            // is cleared here and taps do nothing while the list is empty.
            if (listener.invitesList.isEmpty()) {
                invitesHeader.bottomParent.setOnClickListener(null)
                invitesHeader.emptyInvites.visibility = View.VISIBLE
                invitesHeader.emptyMessage.visibility = View.VISIBLE
                invitesHeader.invitesParent.visibility = View.GONE
            } else {
                invitesHeader.bottomParent.setOnClickListener {
                    itemClicked.invoke(pos)
                }
                invitesHeader.emptyInvites.visibility = View.GONE
                invitesHeader.emptyMessage.visibility = View.GONE
                invitesHeader.invitesParent.visibility = View.VISIBLE
                val profile = listener.invitesList.first()
                // Thumbnails are added on every bind, so the old ones must be removed first or a
                // reused holder would stack duplicates.
                invitesHeader.reviewLayout.removeAllViews()
                // up to three stacked thumbnails of the invites after the first one
                val length = minOf(listener.invitesList.size - 1, 3)
                for (i in 0 until length) {
                    val imageView = ImageView(listener.context)
                    imageView.background =
                        listener.context.resources.getDrawable(
                            R.drawable.background_white_radius_100,
                            null
                        )
                    imageView.setPadding(
                        dpToPx(listener.context, 1),
                        dpToPx(listener.context, 1),
                        dpToPx(listener.context, 1),
                        dpToPx(listener.context, 1)
                    )
                    val layoutParams = LinearLayout.LayoutParams(
                        dpToPx(listener.context, 36), dpToPx(
                            listener.context, 36
                        )
                    )
                    // The left margin grows by 16dp per index (0, 16, 32 dp), and the last
                    // thumbnail also gets a 16dp right margin.
                    layoutParams.setMargins(dpToPx(listener.context, 16 * i), 0, 0, 0)
                    if (i == length - 1)
                        layoutParams.setMargins(
                            dpToPx(listener.context, 16 * i),
                            0,
                            dpToPx(listener.context, 16),
                            0
                        )
                    imageView.layoutParams = layoutParams
                    // Each thumbnail uses the invite's first photo when it has photos and falls
                    // back to its avatar otherwise.
                    val request = Picasso.get()
                        .load(
                            if (listener.invitesList.get(i + 1).photos.isNotEmpty()) listener.invitesList.get(
                                i + 1
                            ).photos[0].photo else listener.invitesList.get(i + 1).avatar
                        )
                    request.placeholder(R.drawable.background_grey_radius_100)
                    request.transform(RoundedTransform(dpToPx(listener.context, 36)))
                    request.centerCrop()
                    request.fit()
                    request.into(imageView, null)
                    invitesHeader.reviewLayout.addView(imageView)
                }
                // The main image likewise prefers the first photo over the avatar.
                val request = Picasso.get()
                    .load(profile.photos.firstOrNull()?.photo ?: profile.avatar)
                request.centerCrop()
                request.fit()
                request.transform(RoundedTransform(dpToPx(listener.context, 16)))
                request.into(invitesHeader.image, null)
                // For example, reviewCount 1 gives "Tap to review 1 note", 30 gives "Tap to review
                // 25+ notes", and 0 gives "Tap to review 0 note".
                val stringBuilder = StringBuilder("Tap to review ")
                if (listener.reviewCount > 25) stringBuilder.append("25+") else stringBuilder.append(
                    listener.reviewCount
                )
                stringBuilder.append(if (listener.reviewCount > 1) " notes" else " note")
                invitesHeader.info.text = stringBuilder.toString()
            }
        }
    }

    /**
     * With four likes, position 0 is the invites header, 1 is the likes header, 2 to 5 are cards
     * and 6 is progress; with no likes, position 2 is the action placeholder and nothing is
     * progress.
     */
    override fun getItemViewType(position: Int): Int {
        if (showShimmer) {
            return when (position) {
                0 -> INVITE_SHIMMER
                1 -> FOOTER_VIEW
                else -> LIST_SHIMMER
            }
        } else {
            return when (position) {
                0 -> INVITE_HEADER
                1 -> FOOTER_VIEW
                else ->
                    if (likesYouList.isEmpty()) ACTION_VIEW
                    else if (position == (likesYouList.size + 2)) PROGRESS_VIEW
                    else ITEM_VIEW
            }
        }
    }

    /**
     * The extra three rows are the two headers plus either the progress row or, when the list is
     * empty, the action placeholder.
     */
    override fun getItemCount(): Int {
        return if (showShimmer) 3 else likesYouList.size + 3
    }

    /**
     * The casts rely on onCreateViewHolder creating exactly the holder class that matches each
     * type id.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            INVITE_HEADER -> (holder as InvitesHeaderViewHolder).setData(position)
            FOOTER_VIEW -> (holder as FooterHolder).setData(position)
            ITEM_VIEW -> (holder as LikeViewHolder).setData(position)
            ACTION_VIEW -> (holder as ActionHolder).setData(position)
            PROGRESS_VIEW -> (holder as BottomProgressViewHolder).setData(position)
            INVITE_SHIMMER -> (holder as InviteShimmerViewHolder).setData(position)
            LIST_SHIMMER -> (holder as ListShimmerViewHolder).setData(position)
        }
    }

    /**
     * The else branch creates the progress holder for PROGRESS_VIEW and for any unlisted type id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            INVITE_HEADER ->
                InvitesHeaderViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.invites_header_view,
                        parent,
                        false
                    )
                )
            FOOTER_VIEW ->
                FooterHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.header_view_likes_you,
                        parent,
                        false
                    )
                )

            ITEM_VIEW -> LikeViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.like_item,
                    parent,
                    false
                )
            )

            ACTION_VIEW -> ActionHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.invite_empty_like,
                    parent,
                    false
                )
            )

            INVITE_SHIMMER -> InviteShimmerViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.invite_header_shimmer,
                    parent,
                    false
                )
            )

            LIST_SHIMMER -> ListShimmerViewHolder(
                LayoutInflater.from(context).inflate(
                    R.layout.list_shimmer,
                    parent,
                    false
                )
            )

            else ->
                BottomProgressViewHolder(
                    LayoutInflater.from(context).inflate(
                        R.layout.bottom_progress_view,
                        parent,
                        false
                    )
                )
        }
    }

}
