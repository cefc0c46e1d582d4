/*
 * Supplies parts of a lazily resolved view-model owner on demand: depending on variant, either its
 * view-model store or its default creation extras.
 */
package app.profile

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelLambda(
    val owner: Lazy<*>,
    val variant: Int
) : Lambda<Any?>(0), Function0<Any?> {
    // Even variants up to 28 supply the view-model store, every other variant the creation extras.
    override fun invoke(): Any? = when (variant) {
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 ->
            (owner.value as ViewModelStoreOwner).viewModelStore
        else -> {
            val value = owner.value as ViewModelStoreOwner
            // Owners without a default factory fall back to empty creation extras, so variant 1 on
            // such an owner yields CreationExtras.Empty.
            val factoryOwner = value as? HasDefaultViewModelProviderFactory
            if (factoryOwner != null) factoryOwner.defaultViewModelCreationExtras else CreationExtras.Empty
        }
    }
}
