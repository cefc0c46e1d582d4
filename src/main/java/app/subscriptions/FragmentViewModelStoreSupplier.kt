/*
 * Returns, by index, the host activity's ViewModelStore (0), its default creation extras (1), its
 * default factory (2), or the fragment itself for any other index.
 */
package app.subscriptions

import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment

class FragmentViewModelStoreSupplier(
    val fragment: BuySubscriptionFragment,
    val index: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                val owner = fragment.requireActivity()
                owner.viewModelStore
            }
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
