/*
 * Returns, by kind 0 to 2, the activity's view-model store, creation extras or provider factory
 * for activity-scoped view models; any other kind returns the fragment.
 */
package app.nav.args2

import com.brirafen.app.ui.home.menu.MyStoryFragment

internal class MyStoryProvider(
    private val fragment: MyStoryFragment,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any {
        var result: Any = fragment
        when (kind) {
            0 -> result = fragment.requireActivity().viewModelStore
            1 -> result = fragment.requireActivity().defaultViewModelCreationExtras
            2 -> result = fragment.requireActivity().defaultViewModelProviderFactory
        }
        return result
    }
}
