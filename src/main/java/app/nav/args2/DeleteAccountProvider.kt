/*
 * Supplies, by kind, the activity's viewModelStore, defaultViewModelCreationExtras or
 * defaultViewModelProviderFactory, the three values a ViewModelProvider is built from, so view
 * models obtained through them are scoped to the activity.
 */
package app.nav.args2

import com.brirafen.app.ui.home.menu.DeleteAccountFragment

internal class DeleteAccountProvider(
    private val fragment: DeleteAccountFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        // Kinds 3 to 5 return the same values as 0 to 2, and any kind outside 0 to 5 keeps this
        // default and returns the fragment itself.
        var result: Any = fragment
        when (kind) {
            0 -> result = fragment.requireActivity().viewModelStore
            1 -> result = fragment.requireActivity().defaultViewModelCreationExtras
            2 -> result = fragment.requireActivity().defaultViewModelProviderFactory
            3 -> result = fragment.requireActivity().viewModelStore
            4 -> result = fragment.requireActivity().defaultViewModelCreationExtras
            5 -> result = fragment.requireActivity().defaultViewModelProviderFactory
        }
        return result
    }
}
