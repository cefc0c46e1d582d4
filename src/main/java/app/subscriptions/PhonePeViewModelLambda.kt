/*
 * Supplies view-model lookup pieces taken from the hosting activity. Action 0 returns its
 * viewModelStore, 1 its default creation extras, 2 its default factory, and any other action
 * returns the fragment itself.
 */
package app.subscriptions

import com.brirafen.app.ui.subscriptions.PhonePeFragment

class PhonePeViewModelLambda(
    private val fragment: PhonePeFragment,
    private val action: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        if (action == 0) {
            return fragment.requireActivity().viewModelStore
        } else if (action == 1) {
            return fragment.requireActivity().defaultViewModelCreationExtras
        } else if (action == 2) {
            return fragment.requireActivity().defaultViewModelProviderFactory
        } else {
            return fragment
        }
    }
}
