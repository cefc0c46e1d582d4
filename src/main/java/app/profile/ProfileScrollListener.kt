/*
 * Watches profile list scrolling to toggle the header views and send a one-time profile_scrolled
 * event. Each callback adds dy to fragment.dataIndex as a running offset and shows the header once
 * it reaches fragment.cardIndex, a threshold computed on first use. It then finds the first item
 * of view type 2. The first time that item lies above the first visible row, it sends the event
 * with a tab name taken from the fragment's args.
 */
package app.profile

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ProfileUtils
import app.ui.binding.ViewProfileBinding
import com.brirafen.app.ui.home.ViewProfileFragment

internal class ProfileScrollListener(
    private val fragment: ViewProfileFragment,
    private val defaultOffset: Int,
    private val binding: ViewProfileBinding,
) : RecyclerView.OnScrollListener() {

    /**
     * Set before the tab name is checked, so at most one attempt is made per listener, even when
     * no name matches and nothing is sent.
     */
    private var triggered = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A running total since the listener was attached; scrolling up subtracts.
        fragment.dataIndex += dy
        // -1 means not yet computed; once set, the threshold is reused for later scrolls. If the
        // view-type-12 card is not laid out or absent, findViewByPosition gives null and
        // defaultOffset is used. Example: card top 300px plus 50dp at 150px gives 450.
        if (fragment.cardIndex == -1) {
            // Offset at which the header views appear: the card's top plus 50dp, or the default offset
            val cardPos = fragment.items.indexOfFirst { it.viewType == 12 }
            fragment.cardIndex = (binding.profileRv.layoutManager as LinearLayoutManager)
                .findViewByPosition(cardPos)?.top?.let { ProfileUtils.dpToPx(fragment.requireContext(), 50) + it }
                ?: defaultOffset
        }

        // Example: with cardIndex 450, dataIndex 460 shows the header and scrolling back to 440
        // hides all three views.
        if (fragment.dataIndex >= fragment.cardIndex) {
            binding.headerTitle.visibility = View.VISIBLE
            binding.verifiedIcon.visibility = if (fragment.profile.is_verified) View.VISIBLE else View.GONE
            // The action button is hidden on the user's own profile.
            binding.headerAction.visibility = if (!fragment.args.ownProfile) View.VISIBLE else View.GONE
        } else {
            binding.headerTitle.visibility = View.GONE
            binding.verifiedIcon.visibility = View.GONE
            binding.headerAction.visibility = View.GONE
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val adapter = recyclerView.adapter ?: return
        // Scans every item on each scroll. Null means there is no type-2 item, and then nothing is
        // tracked.
        val imageViewItemPosition = (0..<adapter.itemCount).firstOrNull { adapter.getItemViewType(it) == 2 }
        imageViewItemPosition?.let {
            // Strictly below firstVisibleItemPosition means the item has scrolled fully off the
            // top.
            if (!triggered && it < firstVisibleItemPosition) {
                triggered = true
                println("Trigger event for scrolled past IMAGE_VIEW")
                val trackingTabName = when {
                    fragment.args.isFromSelect -> "concierge_tab"
                    fragment.args.isFromInvites -> if (fragment.args.isLikedUser) "likes_tab" else "comment_tab"
                    fragment.args.isFromYourLikes -> "likes_sent"
                    fragment.args.isFromRecentPasses -> "recent_passes"
                    fragment.args.isConnection -> "chat"
                    else -> ""
                }
                // Leaves onScrolled after the header has already been updated; with triggered set,
                // no later scroll retries.
                if (trackingTabName.isEmpty()) return
                val dataMap = HashMap<String?, Any?>()
                dataMap["session_id"] = fragment.homeViewModel.sessionId
                dataMap["tab_name"] = trackingTabName
                dataMap["ref_id"] = fragment.args.refId
                fragment.trackProfileEvent(
                    "profile_scrolled",
                    dataMap,
                )
            }
        }
    }
}
