/*
 * Returns the hosting activity's view-model store, default creation extras or default factory on
 * each call, picked by type.
 */
package app.profile

import com.brirafen.app.ui.home.ReportAccountFragment

class ActivityViewModelLookup(
    private val fragment: ReportAccountFragment,
    private val type: Int
) : () -> Any {

    override fun invoke(): Any {
        // Types 0 and 3 give the store, 1 and 4 the extras, others the factory.
        return when (type) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
