/*
 * Same selection as ChatOwnerLambda but for ViewProfileFragment: kinds 0, 1 and 2 return the host
 * activity's ViewModel store, creation extras and provider factory; any other kind returns the
 * fragment.
 */
package app.profile

import com.brirafen.app.ui.home.ViewProfileFragment

class ViewProfileOwnerLambda(
    @JvmField val viewProfileFragment: ViewProfileFragment,
    @JvmField val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when(kind) {
            0 -> viewProfileFragment.requireActivity().viewModelStore
            1 -> viewProfileFragment.requireActivity().defaultViewModelCreationExtras
            2 -> viewProfileFragment.requireActivity().defaultViewModelProviderFactory
            else -> viewProfileFragment
        }
    }
}
