// Stand-in for RecyclerView's SnapHelper internals (androidx.recyclerview, package-private snapToTargetExistingView), named as the merged ScrollTracker calls it.
package j1

/** A snap helper of a RecyclerView: h() snaps the list to its target view once scrolling stops. */
interface B_2 {
    fun h()
}
