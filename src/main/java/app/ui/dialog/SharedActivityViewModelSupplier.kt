/*
 * Returns the activity's view model store for codes 0 and 3, default creation extras for 1 and 4,
 * and default factory otherwise.
 */
package app.ui.dialog

class SharedActivityViewModelSupplier(
    private val fragment: SelectPreferenceDialog,
    private val action: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when(action){
            0,3->return fragment.requireActivity().viewModelStore
            1,4->return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
