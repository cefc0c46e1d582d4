/*
 * Returns, by kind, the host activity's ViewModelStore (0), its default creation extras (1) or its
 * default factory (2), so view models are scoped to the activity; any other kind returns the
 * fragment itself.
 */
package app.profile

import kotlin.jvm.internal.Lambda

class ActivityViewModelProvider(val owner: ProfileMenuFragment, val kind: Int) :
    Lambda<Any?>(0),
    kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> owner.requireActivity().viewModelStore
            1 -> owner.requireActivity().defaultViewModelCreationExtras
            2 -> owner.requireActivity().defaultViewModelProviderFactory
            else -> owner
        }
    }
}
