// Stand-in for the Cashfree SDK's layout task of its UPI sheet (com.cashfree.pg, not on Maven
// Central): once the pay button pinned to the bottom of the sheet is laid out, the sheet's content
// gets that much bottom padding so the button does not cover it.
package tasks

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

class LayoutRunnable(
    private val coordinator: CoordinatorLayout?,
    private val button: View,
    private val container: FrameLayout,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val content = (0 until container.childCount).map { container.getChildAt(it) }.firstOrNull { it !== button } ?: return
        content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, button.height)
        coordinator?.requestLayout()
    }
}
