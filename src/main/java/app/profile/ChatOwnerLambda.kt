/*
 * Returns, chosen by kind, the host activity's ViewModel store (0), creation extras (1) or
 * provider factory (2), or else the fragment itself.
 */
package app.profile

import com.brirafen.app.ui.home.ChatFragment

class ChatOwnerLambda(
    @JvmField val chatFragment: ChatFragment,
    @JvmField val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when(kind) {
            0 -> chatFragment.requireActivity().viewModelStore
            1 -> chatFragment.requireActivity().defaultViewModelCreationExtras
            2 -> chatFragment.requireActivity().defaultViewModelProviderFactory
            else -> chatFragment
        }
    }
}
