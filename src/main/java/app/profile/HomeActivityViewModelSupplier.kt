/*
 * Returns, by kind, the hosting activity's viewModelStore (0), default creation extras (1) or
 * default factory (2), and the fragment itself otherwise.
 */
package app.profile

import com.brirafen.app.ui.home.HomeFragment

internal class HomeActivityViewModelSupplier(
    private val fragment: HomeFragment,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? =
        when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
