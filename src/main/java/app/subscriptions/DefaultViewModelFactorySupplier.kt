/*
 * Supplies a ViewModelProvider factory on demand, preferring the one offered by the lazily held
 * owner and falling back to the fragment's own default factory.
 */
package app.subscriptions

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment

class DefaultViewModelFactorySupplier(
    val fragment: BuySubscriptionFragment,
    val viewModelLazy: Lazy<*>,
    val index: Int
) : Function0<Any> {

    override fun invoke(): Any {
        when (index) {
            0 -> {
                // Reading value forces the Lazy to initialize if it has not done so yet.
                val owner = viewModelLazy.value
                val ownerVal = owner as? HasDefaultViewModelProviderFactory
                if (ownerVal != null) {
                    val factory = ownerVal.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                // Reached when the owner does not implement HasDefaultViewModelProviderFactory;
                // for any index the steps and the result are the same.
                return fragment.defaultViewModelProviderFactory
            }
            else -> {
                val owner = viewModelLazy.value
                val ownerVal = owner as? HasDefaultViewModelProviderFactory
                if (ownerVal != null) {
                    val factory = ownerVal.defaultViewModelProviderFactory
                    if (factory != null) return factory
                }
                return fragment.defaultViewModelProviderFactory
            }
        }
    }
}
