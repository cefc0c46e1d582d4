// Stand-in for RecyclerView's FastScroller internals (androidx.recyclerview, package-private), named as the merged ScrollListener (kind 1) drives it.
package j1

import androidx.recyclerview.widget.RecyclerView

/**
 * The fast-scroll thumbs of a RecyclerView: s is the list, r/q its height/width, a the minimum
 * length for a scrollbar; t/u whether the vertical/horizontal bar is needed; l,k and o,n the
 * vertical and horizontal thumb centre and length; v the state (0 hidden, 1 visible, 2 dragging).
 */
class k_2(@JvmField val s: RecyclerView, @JvmField val a: Int) {
    @JvmField var r: Int = 0
    @JvmField var q: Int = 0
    @JvmField var t: Boolean = false
    @JvmField var u: Boolean = false
    @JvmField var v: Int = 0
    @JvmField var l: Int = 0
    @JvmField var k: Int = 0
    @JvmField var o: Int = 0
    @JvmField var n: Int = 0

    /** Moves to state: 0 hides the thumbs, 1 shows them; the list is redrawn. */
    fun l(state: Int) {
        v = state
        s.invalidate()
    }
}
