/*
 * Drives one RecyclerView in one of three modes, fixed by whichever constructor ran: a list of
 * MatchedUser rows, a list of Profile cards, or a Select list built from a SelectListResponse with
 * a title row, an optional description row and user tiles. The untyped items and listener fields
 * are cast back to the mode's types wherever they are read. So, for each mode, getItemCount,
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the same row numbering
 * and view-type numbers. Every mode ends with a progress row whose spinner follows loadingMore,
 * which setLoading updates. In Select mode, attach and detach events also write into the
 * SelectFragment.
 */
package app.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.nav.args2.ActionCallback
import app.profile.MatchesCallback
import app.profile.SelectFragment
import app.profile.ui.ProfileEventHandler
import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.home.menu.ActionType
import com.brirafen.app.data.response.home.chat.MatchedUser
import com.brirafen.app.data.response.select.SelectListResponse
import com.bumptech.glide.Glide
import androidx.recyclerview.widget.RecyclerView
import app.image.RoundedTransform
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.squareup.picasso.Picasso

class HomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter mode (Matches, Like or Select), not a RecyclerView view type; each override branches
     * on it first.
     */
    val viewType: Int
    val context: Context
    /**
     * Holds a List<Profile>, a List<MatchedUser> or a SelectListResponse depending on the mode,
     * and is cast back at each use, so a value of another shape throws ClassCastException there.
     */
    var items: Any
    /**
     * Whether the trailing progress row shows its spinner; every constructor starts it at true, so
     * the spinner is visible before any setLoading call.
     */
    var loadingMore: Boolean
    /**
     * Holds whatever the constructor received (ActionCallback, lambda, MatchesCallback or
     * SelectFragment); only the Matches row click and the Select attach and detach hooks cast it
     * back.
     */
    val listener: Any

    companion object {
        // Adapter modes, set by the constructor that was used
        const val Matches = 0
        const val Like = 1
        const val Select = 2
    }

    /**
     * Like mode with an ActionCallback; the given list is never modified, because addData replaces
     * items with a new combined list.
     */
    constructor(context: Context, requestedList: List<Profile>, viewProfile: ActionCallback) : super() {
        this.viewType = Like
        this.context = context
        this.items = requestedList
        this.listener = viewProfile
        this.loadingMore = true
    }

    /** Like mode with an (item, ActionType) callback (RequestedFragment's form). */
    constructor(context: Context, requestedList: List<Profile>, onAction: (Profile, ActionType) -> Unit) : super() {
        this.viewType = Like
        this.context = context
        this.items = requestedList
        this.listener = onAction
        this.loadingMore = true
    }

    /** Set once the last page has arrived; setLoading then keeps the spinner hidden. */
    var loadingFinished = false

    /** Shows or hides the progress row's spinner while a further page is requested. */
    fun setLoading(loading: Boolean) {
        // Once loadingFinished is true the result is false whatever is passed, e.g.
        // setLoading(true) after the last page keeps the spinner hidden.
        loadingMore = loading && !loadingFinished
        // The progress row is the last position in every mode, so rebinding itemCount - 1
        // refreshes just the spinner.
        notifyItemChanged(itemCount - 1)
    }

    /** Appends a further page of users (Like mode). */
    fun addData(users: List<Profile>) {
        // Needs items to be a list; in Select mode the cast throws ClassCastException.
        val start = (items as List<*>).size
        items = (items as List<Profile>) + users
        // The old size is also the progress row's position, so the new users go in just before it:
        // with 10 items and 5 new users, positions 10 to 14 are inserted and the progress row
        // moves from 10 to 15.
        notifyItemRangeInserted(start, users.size)
    }

    /**
     * Matches mode: one row per MatchedUser; a tapped row is reported through the MatchesCallback
     * with the user and the position it was bound at.
     */
    constructor(context: Context, linkedConnections: List<MatchedUser>, chat_with_linked_connection: MatchesCallback) : super() {
        this.viewType = Matches
        this.context = context
        this.items = linkedConnections
        this.listener = chat_with_linked_connection
        this.loadingMore = true
    }

    /**
     * Select mode: items holds the whole response, so header rows and the user count are
     * recomputed from it on every call.
     */
    constructor(
        context: Context,
        selectListResponse: SelectListResponse,
        selectInterface: SelectFragment,
    ) : super() {
        this.viewType = Select
        this.context = context
        this.items = selectListResponse
        this.listener = selectInterface
        this.loadingMore = true
    }

    /**
     * Each mode adds one trailing progress row; Select also adds a title row and, when either
     * box_message or know_more_message is non-empty, one description row.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            Matches -> (items as List<*>).size + 1
            Like -> (items as List<*>).size + 1
            else ->  {
                val select = items as SelectListResponse
                when {
                    !select.box_message.isNullOrEmpty() ->{
                        // Example: 4 users with a box message give 1 title + 1 description + 4
                        // users + 1 progress = 7 rows.
                        1 + 1 +select.users.size + 1
                    }
                    !select.know_more_message.isNullOrEmpty() ->{
                        1 + 1 +select.users.size + 1
                    }
                    else -> 1 + select.users.size + 1

                }
            }
        }
    }

    /**
     * Type numbers mean different rows per mode and must match onCreateViewHolder: Matches uses 1
     * for users and 2 for progress, Like uses 4 for profiles and 1 for progress, Select uses 0 for
     * the title, 1 for the description, 3 for users and 2 for progress.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            // The position equal to the list size is the row after the last item, which is the
            // progress row.
            Matches -> if (position == (items as List<*>).size) 2 else 1
            Like -> if (position == (items as List<*>).size) 1 else 4
            else -> {
                val select = items as SelectListResponse
                val hasBox = !select.box_message.isNullOrEmpty()
                val hasKnow = !select.know_more_message.isNullOrEmpty()

                // The three branches with a description row give the same layout; only the
                // no-message branch moves the progress row one place up.
                when {
                    hasBox && hasKnow -> {
                        when (position) {
                            0 -> 0
                            1 -> 1
                            // Example: with 3 users, positions 2 to 4 are users and 5 is the
                            // progress row.
                            select.users.size + 2 -> 2
                            else -> 3
                        }
                    }

                    hasBox -> {
                        when (position) {
                            0 -> 0
                            1 -> 1
                            select.users.size + 2 -> 2
                            else -> 3
                        }
                    }

                    hasKnow -> {
                        when (position) {
                            0 -> 0
                            1 -> 1
                            select.users.size + 2 -> 2
                            else -> 3
                        }
                    }

                    else -> {
                        when (position) {
                            0 -> 0
                            // Without a description row, 3 users occupy positions 1 to 3 and the
                            // progress row is at 4.
                            select.users.size + 1 -> 2
                            else -> 3
                        }
                    }
                }
            }
        }
    }

    /**
     * userPosition is the adapter position; Matches and Like use it directly as a list index,
     * while Select first subtracts its header rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, userPosition: Int) {
        when (viewType) {
            Matches -> {
                when (holder.itemViewType) {
                    1 -> {
                        val viewHolder = holder as ChatItemViewHolder
                        // Matches users sit at positions 0 to size - 1, so the position indexes
                        // the MatchedUser list directly.
                        val user = (viewHolder.adapter.items as List<MatchedUser>)[userPosition]

                        // CenterCrop runs before CircleCrop, so the avatar fills the view and is
                        // then cut to a circle; the unread marker shows only when unread is true.
                        Glide.with(viewHolder.adapter.context)
                            .load(user.avatar)
                            .transform(CenterCrop(), CircleCrop())
                            .into(viewHolder.binding.d as ImageView)

                        (viewHolder.binding.c as View).visibility =
                            if (user.unread) View.VISIBLE else View.GONE

                        (viewHolder.binding.e as TextView).text = user.first_name

                        (viewHolder.binding.b as RelativeLayout).setOnClickListener {
                                (viewHolder.adapter.listener as MatchesCallback).invoke(user, userPosition)

                            }

                    }

                    2 -> {
                        val viewHolder = holder as PlaceholderViewHolder
                        // ProfileEventHandler.bind is given the row's view; from its result,
                        // target is resized here and payload is toggled as the spinner.
                        val loadingHolder =
                            ProfileEventHandler.bind(viewHolder.itemView)
                        (loadingHolder.target as FrameLayout).layoutParams =
                            (loadingHolder.target as FrameLayout).layoutParams.apply {
                                // Only in Matches mode is the progress row's target set to wrap
                                // its width and fill its parent's height.
                                width = ViewGroup.LayoutParams.WRAP_CONTENT
                                height = ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        val loadingMore = viewHolder.adapter.loadingMore
                        (loadingHolder.payload as ProgressBar).visibility =
                            if (loadingMore) View.VISIBLE else View.GONE
                    }

                    0 -> {
                        val viewHolder = holder as LinkedTitleViewHolder
                    }

                    else -> {

                    }

                }
            }
            Like -> {
                when (holder.itemViewType) {
                    1 -> {
                        // Like mode's progress row; the spinner follows loadingMore as set by
                        // setLoading.
                        val viewHolder = holder as BoundViewHolder

                        val loadingHolder =
                            ProfileEventHandler.bind(viewHolder.itemView)
                        val loadingMore = viewHolder.adapter!!.loadingMore
                        (loadingHolder.payload as ProgressBar).visibility =
                            if (loadingMore) View.VISIBLE else View.GONE
                    }
                    4 -> {
                        // Binds a profile card. It shows the name and the location summary, an
                        // online dot when last_seen is set, and a heart that is hidden and
                        // disabled once has_sent_request is true. The row tap and the heart tap
                        // each get their own ChoiceClickListener, with 0 and 1 as the last
                        // argument.
                        val profileHolder = holder as ProfileHolder
                        val listener = profileHolder.listener
                        val profile = listener.items as List<Profile>
                        // Profiles occupy positions 0 to size - 1, so the adapter position is the
                        // list index.
                        val user = profile[userPosition]

                        // When avatar is null, the first photo's URL is loaded instead.
                        Glide.with(listener.context)
                            .load(
                                user.avatar
                                    ?: user.photos[0]?.photo
                            )
                            .transform(CenterCrop(), CircleCrop())
                            .into(profileHolder.binding.avatarImage as ImageView)

                        (profileHolder.binding.nameText as TextView).text =
                            user.general_information.first_name.toString()
                        (profileHolder.binding.locationText as TextView).text =
                            user.general_information.location?.summary
                        (profileHolder.binding.onlineDot as View).visibility =
                            if (user.last_seen != null) View.VISIBLE else View.GONE
                        (profileHolder.binding.heartIcon as ImageView).visibility =
                            if (user.has_sent_request) View.INVISIBLE else View.VISIBLE
                        (profileHolder.binding.heartIcon as ImageView).isEnabled =
                            !user.has_sent_request
                        // Hidden on the last item only
                        (profileHolder.binding.actionContainer as View).visibility =
                            if (userPosition != profile.lastIndex) View.VISIBLE else View.INVISIBLE

                        (profileHolder.binding.root as RelativeLayout).setOnClickListener(
                            ChoiceClickListener(listener, userPosition, 0)
                        )

                        (profileHolder.binding.heartIcon as ImageView).setOnClickListener(
                            ChoiceClickListener(listener, userPosition, 1)
                        )
                    }

                    else -> {

                    }

                }
            }
            else -> {
                when (holder.itemViewType) {
                    3 -> {
                        val viewHolder = holder as UserHolder
                        val listener = viewHolder.adapter
                        val select = listener.items as SelectListResponse

                        // Users follow the title row and, when shown, the description row
                        val offset = when {
                            // Both message branches give 2, matching getItemViewType, where users
                            // start at position 2 whenever a description row exists.
                            !select.box_message.isNullOrEmpty() && !select.know_more_message.isNullOrEmpty() -> 2
                            !select.box_message.isNullOrEmpty() || !select.know_more_message.isNullOrEmpty() -> 2
                            else -> 1
                        }

                        // Turns the adapter position into a user index, e.g. position 2 with a
                        // description row gives user 0; this local shadows the parameter for the
                        // rest of the branch.
                        val userPosition = userPosition - offset
                        val user = select.users[userPosition]

                        // The tile uses the user's first photo and the distance text from
                        // getUserDistance.
                        val photo2 = user.photos[0].photo
                        val name = user.general_information.first_name
                        val distance = user.getUserDistance()

                        // The image height is set to 48% of the screen width, e.g. a 1080 px wide
                        // screen gives a 518 px tall image; the width is left to the layout.
                        val width = (ProfileUtils.screenWidth * 0.48).toInt()
                        viewHolder.binding.imageView.layoutParams = viewHolder.binding.imageView.layoutParams.apply {
                            height = width
                        }

                        // The request skips the fade-in and fits the image to the view with a
                        // center crop. It shows a rounded placeholder while loading and rounds the
                        // corners with RoundedTransform at a 25 dp radius converted to pixels.
                        val request = Picasso.get().load(photo2)
                        request.noFade()
                        request.centerCrop()
                        request.fit()
                        request.placeholder(R.drawable.background_image_radius_25)
                        val corners = RoundedTransform(ProfileUtils.dpToPx(viewHolder.adapter.context, 25))
                        request.transform(corners)
                        // A null callback means load success or failure is not reported.
                        request.into(viewHolder.binding.imageView, null)


                        viewHolder.binding.imageView.setOnClickListener {
                              // Passes the user index plus one, so the first user is reported as
                              // 1, together with 2 and the user object.
                              ClickHandler(viewHolder.adapter, userPosition + 1, 2, user).onClick(it)
                        }

                        viewHolder.binding.textView2.text = name
                        viewHolder.binding.textView1.text = distance



                    }

                    0 -> {

                        val viewHolder = holder as BoundHolder
                        // The title text comes from R.string.select, read through the holder's
                        // listener context.
                        viewHolder.binding.titleText.text =
                            viewHolder.listener.context.getString(R.string.select)

                    }
                    1 -> {

                        val viewHolder = holder as DetailsHolder
                        val listener = viewHolder.listener
                        val select = listener.items as SelectListResponse

                        when {
                            // If either message is non-empty, both text views are made visible,
                            // each showing its own message even when that one is null or empty.
                            // Tapping the know-more text fires a ClickListener built with 5.
                            !select.box_message.isNullOrEmpty() || !select.know_more_message.isNullOrEmpty() -> {
                                viewHolder.binding.apply {
                                    messageText.text = select.box_message
                                    knowMoreText.text = select.know_more_message
                                    messageText.visibility = View.VISIBLE
                                    knowMoreText.visibility = View.VISIBLE
                                    knowMoreText.setOnClickListener{
                                        app.callbacks.ClickListener(listener, 5).onClick(it)
                                    }
                                }

                            }

                            else -> {
                                viewHolder.binding.apply {
                                    // With neither message, both views are set to GONE so they
                                    // take no space.
                                    messageText.visibility = View.GONE
                                    knowMoreText.visibility = View.GONE
                                }

                            }
                        }

                    }

                    2 -> {

                        // Select mode's progress row, toggled by loadingMore like the other modes'
                        // progress rows.
                        val viewHolder = holder as HeaderHolder
                        val listener = viewHolder.listener

                        val loadingHolder =
                            ProfileEventHandler.bind(viewHolder.itemView)
                        val loadingMore = listener.loadingMore
                        (loadingHolder.payload as ProgressBar).visibility =
                            if (loadingMore) View.VISIBLE else View.GONE
                    }
                    else -> {

                    }

                }
            }
        }
    }

    /**
     * type is the value from getItemViewType, read per mode; Matches and Like fall back to their
     * item holder for any unlisted number, while Select throws.
     */
    override fun onCreateViewHolder(group: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Matches -> {
                when (type) {
                    0 -> {
                        val parent = context
                        val itemView = CommonUtils.inflateView(parent, R.layout.linked_user_item, group, false, "inflate(...)")
                        LinkedTitleViewHolder(itemView)
                    }
                    2 -> {
                        val parent = context
                        val itemView= CommonUtils.inflateView(parent, R.layout.bottom_progress_view, group, false, "inflate(...)")
                        // Progress rows receive this adapter so their bind can read loadingMore.
                        PlaceholderViewHolder(this, itemView)

                    }
                    else -> {
                        val parent = context
                        val itemView = CommonUtils.inflateView(parent, R.layout.linked_user_item, group, false, "inflate(...)")
                        ChatItemViewHolder(this, itemView)

                    }
                }
            }
            Like -> {
                when (type) {
                    1 -> {
                        val parent = context
                        val itemView = CommonUtils.inflateView(parent, R.layout.bottom_progress_view, group, false, "inflate(...)")
                        BoundViewHolder(this, itemView)

                    }

                    else -> {
                        val parent = context

                        val itemView = CommonUtils.inflateView(parent, R.layout.item_recent_pass, group, false, "inflate(...)")
                        ProfileHolder(this, itemView)

                    }
                }
            }
            else -> {
                // Select mode inflates with the parent's own context, while the other modes use
                // CommonUtils.inflateView with the adapter's stored context.
                val inflater = LayoutInflater.from(group.context)
                when (type) {
                    0 -> {
                        val itemView = inflater.inflate(R.layout.item_matches_title, group, false)
                        BoundHolder(this, itemView)
                    }
                    1 -> {
                        val itemView = inflater.inflate(R.layout.item_select_description, group, false)
                        DetailsHolder(this, itemView)
                    }
                    3 -> {
                        val itemView = inflater.inflate(R.layout.select_item, group, false)
                        UserHolder(this, itemView)
                    }

                    2 -> {
                        val itemView = inflater.inflate(R.layout.bottom_progress_view, group, false)
                        HeaderHolder(this, itemView)
                    }

                    else -> throw IllegalArgumentException("Unknown view type $type")
                }

            }
        }
    }

    /**
     * In Select mode each attached row records its adapter position in the fragment's
     * pendingCount. While the title row at position 0 is attached, the fragment's cornerTopStart
     * is hidden.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            Select -> {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an update is
                // pending, and that value is stored unchanged.
                val position = holder.getAdapterPosition()
                val currentFragment = (listener as SelectFragment)
                currentFragment.pendingCount = position
                if (holder.getAdapterPosition() == 0)
                    // binding!! throws if the fragment's view binding has been cleared.
                    currentFragment.binding!!.cornerTopStart.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Mirrors onViewAttachedToWindow: records the detaching row's position and shows
     * cornerTopStart again when the title row leaves.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (viewType) {
            Select -> {
                val position = holder.getAdapterPosition()
                val currentFragment = (listener as SelectFragment)
                // pendingCount ends up holding the position of whichever row was attached or
                // detached last.
                currentFragment.pendingCount = position
                if (holder.getAdapterPosition() == 0)
                    currentFragment.binding!!.cornerTopStart.visibility = View.VISIBLE

            }
            else -> {}
        }
    }
}
