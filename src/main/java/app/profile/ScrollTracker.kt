/*
 * Listens to RecyclerView scrolling in one of two modes fixed by the constructor used. In mode 0
 * each scroll adds to the DiscoverFragment's offset, switches between profile-info and photo
 * display once that offset passes a threshold computed on first use, and logs a "profile_scrolled"
 * event when the first view-type-2 item has passed above the first visible row. In mode 1,
 * onScrolled only notes that real movement happened and onScrollStateChanged calls h() on the
 * attached object once scrolling comes to rest. hasScrolled is the only mutable state, playing a
 * different role in each mode.
 */
package app.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ProfileUtils

/**
 * Kind 0 tracks scrolling of the profile list in [DiscoverFragment];
 * kind 1 snaps the attached [j1.B_2] once scrolling stops.
 */
class ScrollTracker private constructor(
    private val kind: Int,
    private val target: Any
) : RecyclerView.OnScrollListener() {

    /**
     * Mode 0 sets it after logging and never clears it, so one listener logs at most once; mode 1
     * sets it on any nonzero movement and clears it when scrolling goes idle.
     */
    private var hasScrolled = false

    constructor(controller: DiscoverFragment) : this(
        kind = 0,
        target = controller
    )

    constructor(listener: j1.B_2) : this(
        kind = 1,
        target = listener
    )

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Zero-delta callbacks, such as the one RecyclerView sends after layout, do not count as
        // movement in mode 1.
        if (kind != 0) {
            if (dx != 0 || dy != 0) {
                hasScrolled = true
            }
            return
        }
        val controller = target as DiscoverFragment
        // Sums dy, so it tracks net vertical scroll: +120 then -30 leaves 90.
        controller.pageOffset += dy
        // -1 means the threshold is not yet computed; it is set once, from the first type-1 row's
        // top plus dpToPx of 50, or dpToPx of 56 when that row has no laid-out view. A top of 200
        // with 50 converting to 100 gives 300.
        if (controller.currentIndex == -1) {
            val type1Position = controller.profileItems.indexOfFirst { it.viewType == 1 }
            val type1ViewHolder =
                (controller.binding!!.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(type1Position)
            controller.currentIndex =
                if (type1ViewHolder != null) {
                    type1ViewHolder.top + ProfileUtils.dpToPx(controller.requireContext(), 50)
                } else {
                    ProfileUtils.dpToPx(controller.requireContext(), 56)
                }
        }

        // Re-evaluated on every callback: at or past the threshold shows profile info, below it
        // shows the photo state.
        if (controller.pageOffset >= controller.currentIndex) {
            controller.showProfileInfo()
        } else {
            controller.showPhotoState()
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        layoutManager.findLastVisibleItemPosition()

        // Find the position of the first item with view type 2
        val lastItemPosition = recyclerView.adapter?.let { adapter ->
            (0 until adapter.itemCount).find { position ->
                adapter.getItemViewType(position) == 2
            }
        }

        // Log once per profile after that item has scrolled above the first visible position
        if (lastItemPosition != null && !hasScrolled) {
            if (lastItemPosition < firstVisibleItemPosition) {
                // bio holds the ref of the last profile logged, so a repeat for the same ref is
                // skipped.
                if (controller.homeViewModel.bio != controller.currentProfile.general_information.ref) {
                    hasScrolled = true
                    controller.homeViewModel.apply {
                        trackEvent(
                            context = controller.requireContext(),
                            eventName = "profile_scrolled",
                            tabName = "discover"
                        )
                        bio = controller.currentProfile.general_information.ref
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (kind != 1) {
            return
        }
        // Only the change to idle after real movement calls h(), and hasScrolled is cleared first
        // so each stop triggers a single call.
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            if(hasScrolled) {
                hasScrolled = false
                (target as j1.B_2).h()
            }
        }
    }

}
