package app.profile

// Supplies the host activity's view model store, creation extras and factory, or the fragment itself.
class FragmentAccessorLambda(private val owner: MatchesFragment, private val selector: Int) : () -> Any {
    /**
     * Selectors 0 to 2 call requireActivity, which throws when detached; any other selector
     * returns the fragment.
     */
    override fun invoke(): Any = when (selector) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        2 -> owner.requireActivity().defaultViewModelProviderFactory
        else -> owner
    }
}
