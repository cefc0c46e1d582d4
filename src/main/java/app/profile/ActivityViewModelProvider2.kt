/*
 * Returns one part of the host activity's view-model setup, chosen by selector: 0 and 3 give the
 * ViewModelStore, 1 and 4 the default creation extras, and any other value the default factory.
 * requireActivity throws when the fragment is not attached.
 */
package app.profile

class ActivityViewModelProvider2(val fragment: SelectFragment, val selector: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            3 -> fragment.requireActivity().viewModelStore
            4 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
