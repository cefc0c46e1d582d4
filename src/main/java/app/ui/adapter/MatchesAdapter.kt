/*
 * Feeds a matches list from one CombinedMatchesResponse. The rows are a title row, a
 * likes-received row, a row holding a horizontal list of active linked users, one row per
 * conversation message, and a bottom progress row. getItemViewType turns a position into a code,
 * onCreateViewHolder inflates that code's layout, and onBindViewHolder fills the holder, reading
 * state through the holder's adapter reference. The nested HomeListAdapter is built on the first
 * bind of its row and kept in linkedAdapter. Its scroll listener asks for more through
 * linkedRvScrolled while page is below total_pages.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ProfileUtils
import app.click.AdapterClickListener
import app.dialog.DismissListener
import app.dispatch.CommonUtils
import app.profile.MatchesCallback
import app.profile.ViewActionCallback
import app.profile.ui.ProfileEventHandler
import app.ui.binding.TitleBinding
import com.brirafen.app.R
import com.brirafen.app.data.response.home.chat.CombinedMatchesResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import jp.wasabeef.glide.transformations.BlurTransformation
import androidx.core.content.ContextCompat

/**
 * page is compared with active_linked_users.total_pages to decide whether the nested list may ask
 * for more. scrollOffset is the horizontal pixel offset the nested list starts at when it is first
 * built.
 */
class MatchesAdapter(
    val context: Context,
    val combinedMatchesResponse: CombinedMatchesResponse,
    val buySubscription: ViewActionCallback,
    val chat_with_user: MatchesCallback,
    val chat_with_linked_connection: MatchesCallback,
    val linkedRvScrolled: MatchesCallback,
    showTitleBar: ViewActionCallback,
    hideTitleBar: ViewActionCallback,
    val scrollOffset: Int,
    var page: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until the linked-list row is first bound; from then on the same adapter is reused
     * and only its items are replaced.
     */
    var linkedAdapter: HomeListAdapter? = null
    val goToLikesReceived: DismissListener = DismissListener(1)

    /**
     * Read by the progress row on each bind: true shows the spinner and false hides it, so a
     * change shows only once that row is rebound.
     */
    var firstLoad: Boolean = true

    /**
     * With no messages and no linked users the list is just the title, plus the likes row if a
     * like avatar exists. Otherwise the three header rows and the progress row are always present:
     * 0 messages with some linked users gives 4 rows, the last being progress.
     */
    override fun getItemCount(): Int {
        return if (combinedMatchesResponse.conversations.messages.isEmpty() && combinedMatchesResponse.active_linked_users.users.isEmpty()) {
            if (combinedMatchesResponse.like_received_avatar != null) 2 else 1
        } else {
            combinedMatchesResponse.conversations.messages.size + 4
        }
    }

    // Rows 0-2 are the title, the likes row and the linked users list; messages follow, then the progress row.
    override fun getItemViewType(position: Int): Int {
        // The codes returned here are 0 title, 1 likes, 3 linked list, 4 message and 5 progress.
        // The last row, messages.size + 3, matches the count from getItemCount(). With 5 messages that is row
        // 8.
        if (position == 0) return 0
        if (position == 1) return 1
        if (position == 2) return 3
        if (position == combinedMatchesResponse.conversations.messages.size + 3) return 5
        // Every other row is a message; onBindViewHolder reads it from messages[position - 3], so
        // row 3 is the first message.
        return 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each code from getItemViewType picks a layout; any other code falls back to the message
        // row layout.
        when (viewType) {
            4 -> {
                return MessageViewHolder(
                    this,
                    CommonUtils.inflateView(
                        context, R.layout.item_matched_user_view, parent, false, "inflate(...)"
                    )
                )
            }

            1 -> {
                return LikedProfileViewHolder(
                    this,
                    CommonUtils.inflateView(
                        context, R.layout.linked_user, parent, false, "inflate(...)"
                    )
                )
            }

            // The title row carries no data, so its holder gets only the inflated view.
            0 -> {
                val view = CommonUtils.inflateView(
                    context, R.layout.item_matches_title, parent, false, "inflate(...)"
                )
                val viewHolder = TitleViewHolder(view)
                TitleBinding.bind(view)
                return viewHolder
            }

            5 -> {
                return EmptyViewHolder(
                    this,
                    CommonUtils.inflateView(
                        context, R.layout.bottom_progress_view, parent, false, "inflate(...)"
                    )
                )
            }

            3 -> {
                return NestedRecyclerViewHolder(
                    this,
                    CommonUtils.inflateView(context, R.layout.linked_active_list_view, parent, false, "inflate(...)")
                )
            }

            else -> {
                return MessageViewHolder(
                    this,
                    CommonUtils.inflateView(
                        context, R.layout.item_matched_user_view, parent, false, "inflate(...)"
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's own view type, so each cast matches the holder type
        // onCreateViewHolder made for that code.
        when (holder.itemViewType) {
            4 -> {
                val messageHolder = holder as MessageViewHolder
                val matchesAdapter = messageHolder.adapter
                val binding = messageHolder.binding
                // Subtracts the three header rows; the progress row never reaches this branch
                // because its code is 5.
                val matchedChat = matchesAdapter.combinedMatchesResponse.conversations.messages[position - 3]
                (Glide.with(matchesAdapter.context).load(
                    matchedChat.avatar
                ).transform(CenterCrop(), CircleCrop()) as RequestBuilder<*>).into(binding.avatar as ImageView)
                (binding.name as TextView).text = matchedChat.first_name
                val matchedUserMessage = matchedChat.message
                (binding.content as TextView).text = matchedUserMessage
                // A date that fails to format is reported and leaves the label empty instead of
                // breaking the bind.
                val time = try {
                    ProfileUtils.formatIsoDate(matchedChat.date)
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                    ""
                }
                (binding.label as TextView).text = time
                // Both states are set on every bind because holders are recycled; a row reused
                // from an unread chat would otherwise keep its icon and black text.
                if (matchedChat.unread) {
                    (binding.readUnreadIcon as View).visibility = View.VISIBLE
                } else {
                    (binding.readUnreadIcon as View).visibility = View.GONE
                }
                if (matchedChat.unread) {
                    (binding.content as TextView).setTextColor(ContextCompat.getColor(matchesAdapter.context, R.color.black))
                } else {
                    (binding.content as TextView).setTextColor(ContextCompat.getColor(matchesAdapter.context, R.color.c_eight))
                }

                (binding.root as LinearLayout).setOnClickListener(
                    ClickHandler(
                        matchesAdapter,
                        position,
                        1,
                        matchedChat
                    )
                )
            }

            0 -> {
                holder as TitleViewHolder
            }

            1 -> {
                val likedHolder = holder as LikedProfileViewHolder
                val matchesAdapter = likedHolder.adapter
                val binding = likedHolder.binding
                // With a like avatar the content is shown, and its texts and image depend on
                // has_subscription. Without one only the avatar view is made visible, and the
                // texts, image and click listener are left as they were.
                if (matchesAdapter.combinedMatchesResponse.like_received_avatar != null) {
                    (binding.content as LinearLayout).visibility = View.VISIBLE
                    (binding.label as TextView).text =
                        if (matchesAdapter.combinedMatchesResponse.has_subscription) {
                            "Match with people"
                        } else {
                            "See who is interested"
                        }
                    (binding.readUnreadIcon as TextView).text =
                        if (matchesAdapter.combinedMatchesResponse.has_subscription) {
                            "who are interested in you"
                        } else {
                            "in you and match now!"
                        }

                    // Subscribers get the avatar center-cropped to a circle; for others the
                    // request is given a blur between the crops, so the image shows blurred.
                    val request = Glide.with(matchesAdapter.context)
                        .load(matchesAdapter.combinedMatchesResponse.like_received_avatar)
                        .transform(CenterCrop(), CircleCrop())
                    ((if (!matchesAdapter.combinedMatchesResponse.has_subscription) {
                        (request as RequestBuilder<*>).transform(CenterCrop(), BlurTransformation(), CircleCrop())
                    } else request) as RequestBuilder<*>).into(binding.name as ImageView)

                    (binding.root as FrameLayout).setOnClickListener(AdapterClickListener(matchesAdapter, 2))
                } else {
                    (binding.avatar as View).visibility = View.VISIBLE
                }
            }

            5 -> {
                val progressHolder = holder as EmptyViewHolder
                // Binds ProfileEventHandler from the item view on each bind and takes its payload
                // as the spinner.
                val b = ProfileEventHandler.bind(progressHolder.itemView)
                val progressBar = b.payload as ProgressBar
                if (progressHolder.adapter.firstLoad) {
                    progressBar.visibility = View.VISIBLE
                } else {
                    progressBar.visibility = View.GONE
                }
            }

            3 -> {
                val listHolder = holder as NestedRecyclerViewHolder
                val matchesAdapter = listHolder.adapter
                val binding = listHolder.binding
                // The nested adapter, its horizontal layout manager and its scroll listener are
                // set up only once; a later bind takes the else branch and just swaps in the
                // current users.
                if (matchesAdapter.linkedAdapter == null) {
                    matchesAdapter.linkedAdapter =
                        HomeListAdapter(matchesAdapter.context, matchesAdapter.combinedMatchesResponse.active_linked_users.users, matchesAdapter.chat_with_linked_connection)

                    // After setup the list is scrolled to item 0 with offset -scrollOffset,
                    // shifting it left by that many pixels; a scrollOffset of 300 shows the list
                    // already scrolled 300 px in.
                    val recycler = binding.recycler as RecyclerView
                    val llm = LinearLayoutManager(
                        recycler.context, LinearLayoutManager.HORIZONTAL, false
                    )
                    recycler.apply {
                        layoutManager = llm
                        adapter = matchesAdapter.linkedAdapter
                        // Runs on every scroll change. More is requested only when the nested
                        // adapter is not loadingMore, page is below total_pages and the visible
                        // children reach the final item: with 10 items, first visible 6 and 4
                        // children, 6 + 4 = 10 meets the total. The check firstVisibleItemPosition
                        // >= 0 skips the case where nothing is laid out and the position is -1.
                        setOnScrollChangeListener { _, _, _, _, _ ->
                            val visibleItemCount = recycler.childCount
                            val totalItemCount = (recycler.layoutManager as LinearLayoutManager).itemCount
                            val firstVisibleItemPosition =
                                (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            if ((matchesAdapter.linkedAdapter!!.loadingMore.not()) && (matchesAdapter.page < matchesAdapter.combinedMatchesResponse.active_linked_users.total_pages)) {
                                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                                    // Passes the current horizontal scroll offset and the index of
                                    // the last visible item, 9 in the example above.
                                    matchesAdapter.linkedRvScrolled.invoke(recycler.computeHorizontalScrollOffset(), visibleItemCount + firstVisibleItemPosition - 1)
                                }
                            }
                        }
                    }
                    ((binding.recycler as RecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        0,
                        0 - matchesAdapter.scrollOffset
                    )
                } else {
                    matchesAdapter.linkedAdapter!!.items = matchesAdapter.combinedMatchesResponse.active_linked_users.users
                }
                // Once page equals total_pages, loadingMore is set false on every bind.
                if (matchesAdapter.page == matchesAdapter.combinedMatchesResponse.active_linked_users.total_pages) {
                    matchesAdapter.linkedAdapter!!.loadingMore = false
                }
                // Runs on every bind, including the first, so the nested list redraws from
                // whatever items it now holds.
                matchesAdapter.linkedAdapter!!.notifyDataSetChanged()
                (binding.divider as View).visibility =
                    if (matchesAdapter.combinedMatchesResponse.active_linked_users.users.isEmpty()) {
                        // The divider shows only when there is at least one linked user.
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }
    }
}
