/*
 * One scroll listener serves two roles, chosen by kind, and owner is cast to match that role. Kind
 * 1 reads scroll offsets and ranges and writes derived values onto a j1.k_2 owner. Kind 0 loads
 * older chat history on a ChatFragment owner once the list reaches its top. Any other kind makes
 * both callbacks return at once.
 */
package app.profile

import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.ui.home.ChatFragment
import java.util.ArrayList
import kotlin.math.min

class ScrollListener(private val owner: Any, private val kind: Int) :
    androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // With kind 1, owner must be a j1.k_2, or the cast below throws ClassCastException.
        if (kind != 1) return
        val hScroll = recyclerView.computeHorizontalScrollOffset()
        val vScroll = recyclerView.computeVerticalScrollOffset()
        val scroller = owner as j1.k_2
        val vRange = scroller.s.computeVerticalScrollRange()
        val vLen = scroller.r
        val minLen = scroller.a
        // t is true only when the vertical range is larger than r and r is at least a; u below
        // applies the same test horizontally.
        scroller.t = vRange - vLen > 0 && vLen >= minLen
        val hRange = scroller.s.computeHorizontalScrollRange()
        val hLen = scroller.q
        scroller.u = hRange - hLen > 0 && hLen >= minLen
        // When neither axis qualifies, l(0) is called only if v is not already 0, and no positions
        // are computed.
        if (!scroller.t && !scroller.u) {
            if (scroller.v != 0) scroller.l(0)
            return
        }
        if (scroller.t) {
            // Example: r = 1000, offset 500 and range 4000 give 1000 * (500 + 500) / 4000 = 250.
            scroller.l = (vLen * (vScroll + vLen / 2.0f) / vRange).toInt()
            // Integer division, capped at r: 1000 * 1000 / 4000 = 250, and a range smaller than r
            // gives r.
            scroller.k = min(vLen, (vLen * vLen) / vRange)
        }
        if (scroller.u) {
            scroller.o = (hLen * (hScroll + hLen / 2.0f) / hRange).toInt()
            scroller.n = min(hLen, (hLen * hLen) / hRange)
        }
        val state = scroller.v
        // l(1) is called only when v is 0 or 1.
        if (state == 0 || state == 1) scroller.l(1)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (kind != 0) return
        // Load older messages once the list can no longer scroll up
        if (!recyclerView.canScrollVertically(-1)) {
            val chatFragment = owner as ChatFragment
            if (!chatFragment.isLoadingMessages && chatFragment.homeViewModel.paginationEnabled) {
                // Before the first fetch completes, a plain fetch runs; after it, paging goes by
                // date from lastMessageDate, and a null date skips loading.
                if (!chatFragment.initialFetchDone) {
                    chatFragment.fetchMessages(false)
                } else if (!chatFragment.isLoadingByDate && chatFragment.chatInfo.hasMoreHistory) {
                    val currentMessageId = chatFragment.lastMessageDate
                    if (currentMessageId != null) {
                        chatFragment.fetchMessagesByDate(ArrayList(), false, currentMessageId)
                    }
                }
            }
        }
    }
}
