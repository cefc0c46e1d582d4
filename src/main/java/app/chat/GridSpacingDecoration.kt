package app.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing (in pixels) around the cells of a grid list. The first leadingItems rows of the
 * adapter (headers spanning the width) get none; the cells after them are laid out spanCount per
 * row.
 */
class GridSpacingDecoration(
    private val leadingItems: Int,
    private val spanCount: Int,
    private val spacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < leadingItems || position == RecyclerView.NO_POSITION) return
        val column = (position - leadingItems) % spanCount
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.bottom = spacing
        if (position - leadingItems < spanCount) outRect.top = spacing
    }
}
