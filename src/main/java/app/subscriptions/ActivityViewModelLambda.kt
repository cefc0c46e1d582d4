/*
 * Turns BuyExtraNotesFragment into one lazily read view model dependency, chosen by caseIndex: the
 * host activity's store, creation extras or default factory, or the fragment.
 */
package app.subscriptions

import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment

// Supplies the activity-scoped view model store, extras and factory, or the fragment itself.
class ActivityViewModelLambda(
    private val fragment: BuyExtraNotesFragment,
    private val caseIndex: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                return fragment.requireActivity().viewModelStore
            }
            1 -> {
                return fragment.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                return fragment.requireActivity().defaultViewModelProviderFactory
            }
            else -> {
                // Any other index, negative ones included, returns the fragment itself.
                return fragment
            }
        }
    }
}
