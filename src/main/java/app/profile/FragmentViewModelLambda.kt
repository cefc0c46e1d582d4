/*
 * Supplies one of three objects from the hosting activity, chosen by kind: 0 gives its
 * ViewModelStore, 1 its default creation extras and 2 its default ViewModelProvider factory. Any
 * other kind returns the fragment itself.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class FragmentViewModelLambda(val kind: Int, val fragment: InvitesFragment) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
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

                return fragment
            }
        }


    }
}
