/*
 * Returns the host activity's view model store for code 0, its default creation extras for 1, and
 * its default view model factory for any other code.
 */
package app.ui.dialog

class ActivityViewModelSupplier(
    private val fragment: SubscriptionCancelDialog,
    private val action: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when(action){
            0->return fragment.requireActivity().viewModelStore
            1->return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
