/*
 * Decides column spans for a two-span grid: an item whose adapter view type is 1 takes one column,
 * and every other type fills the row.
 */
package app.profile

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerSpanSizeLookup(val recyclerView: RecyclerView, val type: Int) : GridLayoutManager.SpanSizeLookup() {


    override fun getSpanSize(position: Int): Int {

        when (type) {
            0 -> {
                // Example: view type 1 gives 1 and view type 0 gives 2. Both branches compute the
                // same value, and the adapter must already be attached or !! throws.
                return if (recyclerView!!.getAdapter()!!.getItemViewType(position) != 1) 2 else 1
            }
            else -> {
                return if (recyclerView!!.getAdapter()!!.getItemViewType(position) != 1) 2 else 1

            }
        }


    }
}
