package app.profile

// Supplies the activity's view model store, creation extras and factory, or the fragment itself
class RequireActivityProvider(
    val fragment: DiscoverFragment,
    val kind: Int,
) : Function0<Any?> {
    /**
     * Each call reads from the activity, so requireActivity throws if the fragment is not
     * attached.
     */
    override fun invoke() =
        when (kind) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }
    
            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }
    
            2 -> {
                fragment.requireActivity().defaultViewModelProviderFactory
            }
    
            else -> fragment
        }
}
