package app.verification.ui

import com.brirafen.app.ui.verification.VerificationFragment

/**
 * Owner producer of VerificationFragment's view models: the fragment itself is the store owner.
 */
class VerificationFragmentViewModelProvider(private val fragment: VerificationFragment) : () -> Any {

    override fun invoke(): Any = fragment
}
