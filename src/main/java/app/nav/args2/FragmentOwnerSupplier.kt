/*
 * Supplies the host activity's view model store, creation extras or factory, so view models can be
 * scoped to the activity. Any kind above 2 returns the fragment itself.
 */
package app.nav.args2

import com.brirafen.app.ui.home.menu.GeneralInfoFragment

class FragmentOwnerSupplier(
    val fragment: GeneralInfoFragment,
    val kind: Int,
) : Function0<Any?> {

        override fun invoke(): Any? {
            when (kind) {
                0 -> { }

                1 -> return fragment.requireActivity().defaultViewModelCreationExtras

                2 -> return fragment.requireActivity().defaultViewModelProviderFactory

                else -> return fragment
            }
            return fragment.requireActivity().viewModelStore
        }
    }
