/*
 * Returns the hosting activity's ViewModelStore (kind 0), its default CreationExtras (kind 1) or
 * its default factory (any other kind). The result is cast unchecked to T.
 */
package app.callbacks

import com.brirafen.app.ui.WebViewFragment

@Suppress("UNCHECKED_CAST")
class ViewModelSource<T>(
    val fragment: WebViewFragment,
    val kind: Int
) : Function0<T> {
    override fun invoke(): T =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        } as T
}
