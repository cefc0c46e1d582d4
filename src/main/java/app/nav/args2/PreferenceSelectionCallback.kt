/*
 * Forwards a saved multi-select choice to the preferences fragment's applyFilterSelection, passing
 * a mutable copy of the selected pairs. Every optionSource value, whether 0 to 4 or any other,
 * reaches that same call with the same arguments.
 */
package app.nav.args2

import com.brirafen.app.ui.home.menu.PreferencesFragment

class PreferenceSelectionCallback(val fragment: PreferencesFragment, val optionSource: Int) : (String, List<Pair<String, Boolean>>) -> Unit {

    override fun invoke(option: String, selected: List<Pair<String, Boolean>>) {
        when (optionSource) {
            0 -> fragment.applyFilterSelection(option, selected.toMutableList())
            1 -> fragment.applyFilterSelection(option, selected.toMutableList())
            2 -> fragment.applyFilterSelection(option, selected.toMutableList())
            3 -> fragment.applyFilterSelection(option, selected.toMutableList())
            else -> fragment.applyFilterSelection(option, selected.toMutableList())
        }
    }
}
