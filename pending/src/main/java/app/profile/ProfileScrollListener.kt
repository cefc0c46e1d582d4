package app.profile

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ProfileUtils.dpToPx
import app.ui.binding.ViewProfileBinding
import com.brirafen.app.ui.home.ViewProfileFragment

/**
 * defaultOffset is used when the card row is not laid out.
 */
internal class ProfileScrollListener(
    private val fragment: ViewProfileFragment,
    private val defaultOffset: Int,
    private val binding: ViewProfileBinding,
) : j1.S_2() {

    /**
     * profile_scrolled is sent at most once per listener instance.
     */
    private var triggered = false

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Accumulates dy into a running scroll distance that is compared against cardIndex.
        fragment.dataIndex += dy
        // -1 means the threshold is not computed yet. It is computed on the first scroll and then
        // kept. For example, a card top of 300px plus 50dp at density 2 gives 400.
        if (fragment.cardIndex == -1) {
            // Offset at which the header views appear: the card's top plus 50dp, or the default offset
            val cardPos = fragment.items.indexOfFirst { it.viewType == 12 }
            fragment.cardIndex = (fragment.binding.recyclerView.layoutManager as LinearLayoutManager)
                .F(cardPos)?.top?.let { fragment.requireContext().dpToPx(50) + it }
                ?: defaultOffset
        }

        if (fragment.dataIndex >= fragment.cardIndex) {
            binding.headerTitle.visibility = View.VISIBLE
            binding.verifiedIcon.visibility = if (fragment.profile.is_verified) View.VISIBLE else View.GONE
            binding.headerAction.visibility = if (!fragment.args.hideHeaderAction) View.VISIBLE else View.GONE
        } else {
            binding.headerTitle.visibility = View.GONE
            binding.verifiedIcon.visibility = View.GONE
            binding.headerAction.visibility = View.GONE
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.Z0()
        val lastVisibleItemPosition = layoutManager.a1()
        val adapter = recyclerView.adapter ?: return
        // The event fires once the first view-type-2 item is above the first visible row.
        val imageViewItemPosition = (0..<adapter.a()).firstOrNull { adapter.c(it) == 2 }
        imageViewItemPosition?.let {
            if (!triggered && it < firstVisibleItemPosition) {
                triggered = true
                println("Trigger event for scrolled past IMAGE_VIEW")
                val trackingTabName = when {
                    fragment.args.fromConcierge -> "concierge_tab"
                    fragment.args.fromLikesTab -> if (fragment.args.isLike) "likes_tab" else "comment_tab"
                    fragment.args.fromLikesSent -> "likes_sent"
                    fragment.args.fromRecentPasses -> "recent_passes"
                    fragment.args.fromChat -> "chat"
                    else -> ""
                }
                // triggered is already set, so an empty tab name drops the event for good.
                if (trackingTabName.isEmpty()) return
                val dataMap = HashMap<String, Any?>()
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
