/*
 * Supplies view model parts by kind: 0 returns the activity's ViewModelStore, 1 its default
 * CreationExtras, 2 its default factory, and any other kind the fragment itself.
 */
package app.nav.args2

import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import kotlin.jvm.internal.Lambda

class FragmentOwnerProvider(
    private val fragment: EditAudioPromptFragment,
    private val kind: Int,
) : Lambda<Any>(0),
    () -> Any {
    override fun invoke(): Any {
        val store = when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
        return store
    }
}
