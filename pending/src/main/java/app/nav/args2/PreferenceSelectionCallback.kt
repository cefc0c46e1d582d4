package app.nav.args2

import com.brirafen.app.ui.home.menu.PreferencesFragment

/**
 * Every optionSource value, including out-of-range ones, ends in the same applyFilterSelection
 * call, so the number changes nothing.
 */
class PreferenceSelectionCallback(val fragment: PreferencesFragment, val optionSource: Int) : (String, List<String>) -> Unit {

    override fun invoke(option: String, selected: List<String>) {
        when (optionSource) {
            0 -> fragment.applyFilterSelection(option, selected)
            1 -> fragment.applyFilterSelection(option, selected)
            2 -> fragment.applyFilterSelection(option, selected)
            3 -> fragment.applyFilterSelection(option, selected)
            else -> fragment.applyFilterSelection(option, selected)
        }
    }
}
