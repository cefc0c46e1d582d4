// Stand-in for a view binding's root accessor (androidx.viewbinding internals as merged into ProfileEventHandler).
package binding

import android.view.View

/** Gives the root view of a bound layout. */
interface RootViewProvider {
    fun getContentView(): View
}
