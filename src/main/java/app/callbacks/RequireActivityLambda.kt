/*
 * Returns the hosting activity's view-model store for kinds 0 and 3, its default creation extras
 * for 1 and 4, and its default provider factory for any other kind.
 */
package app.callbacks

import kotlin.jvm.internal.Lambda

class RequireActivityLambda(val owner: ImagePickerFragment, val kind: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any =
        when (kind) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            2 -> owner.requireActivity().defaultViewModelProviderFactory
            3 -> owner.requireActivity().viewModelStore
            4 -> owner.requireActivity().defaultViewModelCreationExtras
            else -> owner.requireActivity().defaultViewModelProviderFactory
        }
}
