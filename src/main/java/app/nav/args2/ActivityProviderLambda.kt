package app.nav.args2

import com.brirafen.app.ui.home.menu.RecentPassFragment

// Supplies the activity's view model store, creation extras or factory, or the fragment itself.
class ActivityProviderLambda(private val fragment: RecentPassFragment, private val position: Int) : Function0<Any> {
    /**
     * requireActivity throws if the fragment is not attached. Positions 0 to 2 return
     * activity-scoped pieces, and any other position returns the fragment.
     */
    override fun invoke(): Any {
        return when (position) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }

}
