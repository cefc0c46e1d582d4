/*
 * On every scroll change of the view it is registered on, reads the nested RecyclerView's
 * horizontal scroll offset and its last completely visible item from the holder's binding. It
 * hands both to MatchesAdapter's linkedRvScrolled, ignoring the callback's own scroll arguments.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalScrollListener(
    val holder: NestedRecyclerViewHolder,
    val listener: MatchesAdapter
) : View.OnScrollChangeListener {

    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val recyclerView: RecyclerView = holder.binding.recyclerView as RecyclerView
        val totalScrollX = recyclerView.computeHorizontalScrollOffset()

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Returns RecyclerView.NO_POSITION (-1) when no item is completely visible.
        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

        listener.linkedRvScrolled.invoke(totalScrollX, lastVisibleItemPosition)
    }
}
