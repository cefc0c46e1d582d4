package app.verification.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the activity's view-model store (kind 0), creation extras (1) or factory (2), so the
 * fragment shares the activity's view models. T is the type the caller asks for.
 */
class ActivityViewModelStoreProvider<T>(val fragment: Fragment, val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    } as T
}
