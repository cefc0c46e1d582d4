/*
 * Returns the hosting activity's ViewModelStore, creation extras or factory by kind, so the view
 * models are shared with the activity. Other kinds return the fragment.
 */
package app.login.otp

import com.brirafen.app.ui.login.PhoneNumberFragment

class ViewModelOwnerSupplier(
    val fragment: PhoneNumberFragment,
    val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
