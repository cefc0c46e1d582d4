package app.login.otp

import com.brirafen.app.ui.login.OtpFragment

/**
 * Supplier for the activity-scoped view model delegate:
 *   index 0 → requireActivity().viewModelStore
 *   index 1 → requireActivity().defaultViewModelCreationExtras
 *   index 2 → requireActivity().defaultViewModelProviderFactory
 *   else    → the fragment itself
 */
internal class OtpFragmentViewModelProvider(
    private val fragment: OtpFragment,
    private val index: Int,
) : () -> Any? {

    /**
     * Indices 0–2 come from the activity, so the view model is scoped to the activity and shared
     * by its fragments.
     */
    override fun invoke(): Any? {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
