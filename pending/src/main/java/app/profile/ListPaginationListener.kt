package app.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView.OnScrollListener that listens to infinite scrolling on the list.
 */
internal class ListPaginationListener : j1.S_2 {

    private val layoutManager: LinearLayoutManager
    private var host: androidx.fragment.app.J_2? = null
    /**
     * 0 means the host is MatchesFragment, 1 SelectFragment; every cast in the scroll callback
     * relies on it.
     */
    private var kind: Int = 0
    /**
     * The layout manager is cast without a check; any other type, or null, throws here.
     */
    constructor(host: MatchesFragment, layoutManager: androidx.recyclerview.widget.a_2?) : this(layoutManager as LinearLayoutManager) {
        this.kind = 0
        this.host = host
    }
    constructor(host: SelectFragment, layoutManager: androidx.recyclerview.widget.a_2?) : this(layoutManager as LinearLayoutManager) {
        this.kind = 1
        this.host = host
    }
    constructor(layoutManager: LinearLayoutManager) : super() {
        this.layoutManager = layoutManager
    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val visibleItemCount = layoutManager.G()
        val totalItemCount = layoutManager.Q()
        val firstVisibleItemPosition = layoutManager.Z0()

        val loading: Boolean = when(kind) {
            0 -> (host as MatchesFragment).loading
            else -> (host as SelectFragment).isFirstLoad
        }

        // Loads only when idle and the list end is in view; e.g. 5 visible from position 15 of 20
        // gives 20 >= 20.
        if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
            when(kind) {
                0 -> with(host as MatchesFragment) {
                    // Stops at the last page; with no combined response this is false and a fetch
                    // follows.
                    if (homeViewModel.combinedMatchesResponse?.conversations?.let { currentPage == it.totalPages } == true) {
                        matchesAdapter.hasMorePages = false
                        matchesAdapter.d()
                        return@with
                    }
                    // Set before requesting so later scroll events don't fetch the same page
                    // twice.
                    this.loading = true
                    currentPage++
                    matchesAdapter.hasMorePages = currentPage != matchesResponse.conversations.totalPages
                    matchesViewModel.getMatches(hashMapOf("page" to currentPage.toString())).observe(viewLifecycleOwner) {

                    }
                }
                else -> with(host as SelectFragment) {
                    // No cursor while a loader shows: the loader is removed and nothing is
                    // fetched.
                    if (homeViewModel.selectListResponse?.nextCursor == null && selectAdapter.showLoader) {
                        val index = selectAdapter.a() - 1
                        selectAdapter.showLoader = false
                        selectAdapter.a.e(index)
                        return@with
                    }
                    // isFirstLoad is the in-flight flag this host reports above.
                    isFirstLoad = true
                    val curSize = selectAdapter.a()
                    selectAdapter.showLoader = true
                    selectAdapter.a.d(curSize)
                    // With a null cursor the loader is shown but no request is sent.
                    homeViewModel.selectListResponse?.nextCursor?.let {
                        selectViewModel.getSelectList(hashMapOf("nextCursor" to it)).observe(viewLifecycleOwner) { resource ->

                        }
                    }
                    // The out-of-depth event fires only when no further cursor exists and profiles
                    // were loaded.
                    if (!homeViewModel.selectListResponse?.nextCursor.isNullOrEmpty()) return@with
                    if (homeViewModel.selectProfiles?.isNotEmpty() == true) {
                        trackOutOfDepthEvent()
                    }
                }
            }
        }
    }
}
