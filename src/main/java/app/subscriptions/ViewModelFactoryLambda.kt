/*
 * Supplies a ViewModelProvider.Factory on demand for BuyExtraNotesFragment's view models. Both
 * branches do the same thing, so caseIndex never changes the result, and the factory comes from
 * whichever owner the Lazy yields.
 */
package app.subscriptions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment

// Uses the owner's default factory when it has one, otherwise the fragment's.
class ViewModelFactoryLambda(
    private val fragment: BuyExtraNotesFragment,
    private val owner: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        when (caseIndex) {
            0 -> {
                // Reading value runs the Lazy's initializer on first use, so the owner is resolved
                // only when a factory is asked for.
                val value = owner.value
                val factory = value as? HasDefaultViewModelProviderFactory
                return factory?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
            else -> {
                val value2 = owner.value
                val factory2 = value2 as? HasDefaultViewModelProviderFactory
                return factory2?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
    }
}
