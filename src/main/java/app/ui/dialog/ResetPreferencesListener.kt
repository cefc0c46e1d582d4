package app.ui.dialog

import app.ui.binding.DetailScreenBinding

/**
 * The "Pick now" action of the prompt shown when State is tapped before a country is chosen: the
 * prompt closes itself, and this opens the country picker so a country can be chosen first.
 */
class ResetPreferencesListener(
    private val fragment: SelectPreferenceDialog,
    private val binding: DetailScreenBinding,
    private val prompt: GenericBottomDialog,
) : () -> Unit {
    override fun invoke() {
        fragment.showCountryDialog(binding)
    }
}
