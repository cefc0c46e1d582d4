/*
 * Asks for more list items when a linear list is scrolled to its end, for one of two host
 * fragments. The constructor that is used sets kind (0 for MatchesFragment, 1 for SelectFragment),
 * and onScrolled casts the host back by that kind. For matches, a page number is advanced until it
 * equals the total page count. For the select list, the next cursor is followed, and a trailing
 * loader row is shown while a cursor exists.
 */
package app.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView.OnScrollListener that listens to infinite scrolling on the list.
 */
internal class ListPaginationListener : RecyclerView.OnScrollListener {

    private val layoutManager: LinearLayoutManager
    private var host: androidx.fragment.app.Fragment? = null
    private var kind: Int = 0
    /**
     * The cast makes a null or non-linear layout manager throw here.
     */
    constructor(host: MatchesFragment, layoutManager: RecyclerView.LayoutManager?) : this(layoutManager as LinearLayoutManager) {
        this.kind = 0
        this.host = host
    }
    constructor(host: SelectFragment, layoutManager: RecyclerView.LayoutManager?) : this(layoutManager as LinearLayoutManager) {
        this.kind = 1
        this.host = host
    }
    constructor(layoutManager: LinearLayoutManager) : super() {
        this.layoutManager = layoutManager
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // Each host's own flag decides whether a request is already in progress.
        val loading: Boolean = when(kind) {
            0 -> (host as MatchesFragment).loading
            else -> (host as SelectFragment).isFirstLoad
        }

        // Example: 5 visible items from position 15 of 20 gives 20 >= 20, so the end is reached; a
        // negative first position, meaning no item is visible, blocks the load.
        if (!loading && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
            when(kind) {
                0 -> with(host as MatchesFragment) {
                    // On the last page, the adapter's firstLoad is cleared and the list redrawn
                    // instead of requesting another page.
                    if (homeViewModel.combinedMatchesResponse?.conversations?.let { currentPage == it.totalPages } == true) {
                        matchesAdapter.firstLoad = false
                        matchesAdapter.notifyDataSetChanged()
                        return@with
                    }
                    this.loading = true
                    currentPage++
                    matchesAdapter.firstLoad = currentPage != getMatchesResponse().conversations.totalPages
                    matchesViewModel.getMatches(hashMapOf("page" to currentPage.toString())).observe(viewLifecycleOwner) {

                    }
                }
                else -> with(host as SelectFragment) {
                    // With no cursor left, the loader row at the last adapter position is removed.
                    if (viewModel.selectList?.nextCursor == null && selectAdapter.loadingMore) {
                        val index = selectAdapter.itemCount - 1
                        selectAdapter.loadingMore = false
                        selectAdapter.notifyItemRemoved(index)
                        return@with
                    }
                    // isFirstLoad is the flag read above, so setting it stops repeat requests from
                    // later scrolls.
                    isFirstLoad = true
                    if (viewModel.selectList?.nextCursor != null) {
                        val curSize = selectAdapter.itemCount
                        selectAdapter.loadingMore = true
                        selectAdapter.notifyItemInserted(curSize)
                    }
                    // With a null cursor no loader is shown and no request is sent.
                    viewModel.selectList?.nextCursor?.let {
                        selectViewModel.getSelectList(hashMapOf("nextCursor" to it)).observe(viewLifecycleOwner) { resource ->

                        }
                    }
                    // The end-of-list event is tracked only when no cursor is left and users were
                    // loaded.
                    if (!viewModel.selectList?.nextCursor.isNullOrEmpty()) return@with
                    if (viewModel.selectList?.users?.isNotEmpty() == true) {
                        trackOutOfDepthEvent()
                    }
                }
            }
        }
    }
}
