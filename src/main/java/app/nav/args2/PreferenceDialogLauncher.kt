/*
 * Opens one preferences picker for the preferences fragment, chosen by actionId. The multi-select
 * topics (smoking, drinking, faith, languages and relationship status) all reuse the fragment's
 * single multi-select dialog. Each one refills the dialog's icon, title and items from the
 * matching Setting list and attaches a PreferenceSelectionCallback. Age, distance and height each
 * get their own picker, built with a PreferenceSettingListener bound to the same Setting. Every
 * dialog is shown through ProfileUtils.showDialogSafely on the child fragment manager under a
 * fixed tag.
 */
package app.nav.args2

import app.chat.ProfileUtils
import app.ui.dialog.AgeSelectorDialog
import app.ui.dialog.DistanceSelectorSheet
import app.ui.dialog.HeightSelectorSheet
import com.brirafen.app.R
import com.brirafen.app.data.response.discover.Setting
import com.brirafen.app.ui.home.menu.PreferencesFragment

class PreferenceDialogLauncher(val fragment: PreferencesFragment, val setting: Setting, val actionId: Int) : () -> Unit {

    /**
     * Builds the same object with setting passed first; only the argument order differs.
     */
    constructor(setting: Setting, fragment: PreferencesFragment, actionId: Int) : this(fragment, setting, actionId)

    override fun invoke() {
        when (actionId) {
            0 -> {
                // Smoking
                val dialog = fragment.preferenceMultiSelectDialog
                dialog.iconResId = R.drawable.blob_smoke
                dialog.title = "Smoking"
                // Each option becomes a name-to-selected pair in a new mutable list, so the dialog
                // does not hold setting.smoking itself.
                val options = setting.smoking.map { it.name to it.`is_selected` }.toMutableList()
                dialog.items = options
                // The number passed here is the callback's optionSource, not this launcher's
                // actionId: Smoking is action 0 but source 4.
                dialog.onSaveClicked = PreferenceSelectionCallback(fragment, 4)
                ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Smoking")
            }
            1 -> {
                // Drinking
                val dialog = fragment.preferenceMultiSelectDialog
                dialog.iconResId = R.drawable.blob_drink
                dialog.title = "Drinking"
                val options = setting.drinking.map { it.name to it.`is_selected` }.toMutableList()
                dialog.items = options
                dialog.onSaveClicked = PreferenceSelectionCallback(fragment, 2)
                ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Drinking")
            }
            2 -> {
                // Age
                val currentMin = Math.max(setting.age_range.min_age, 18)
                val currentMax = Math.min(setting.age_range.max_age, 56)
                // Source 2 falls into PreferenceSettingListener's else branch, which casts the
                // picked value to an AgeRange.
                val agePicker = AgeSelectorDialog(PreferenceSettingListener(setting, fragment, 2), currentMin, currentMax)
                ProfileUtils.showDialogSafely(agePicker, fragment.childFragmentManager, "Age Selector")
            }
            3 -> {
                // Distance
                val currentDistance = setting.distance_limit
                // Source 0 makes the listener cast the picked value to an Int distance.
                val picker = DistanceSelectorSheet(PreferenceSettingListener(setting, fragment, 0), currentDistance)
                ProfileUtils.showDialogSafely(picker, fragment.childFragmentManager, "Distance Selector")
            }
            4 -> {
                // Faith
                val dialog = fragment.preferenceMultiSelectDialog
                dialog.iconResId = R.drawable.blob_faith
                dialog.title = "Faith"
                val options = setting.faith.map { it.name to it.`is_selected` }.toMutableList()
                dialog.items = options
                dialog.onSaveClicked = PreferenceSelectionCallback(fragment, 0)
                ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Faith")
            }
            5 -> {
                // Languages
                val dialog = fragment.preferenceMultiSelectDialog
                dialog.iconResId = R.drawable.blob_mothertongue
                dialog.title = "Speaks"
                val options = setting.language.map { it.name to it.`is_selected` }.toMutableList()
                dialog.items = options
                dialog.onSaveClicked = PreferenceSelectionCallback(fragment, 1)
                ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Speaks")
            }
            6 -> {
                // Relationship status
                val dialog = fragment.preferenceMultiSelectDialog
                dialog.iconResId = R.drawable.blob_status
                dialog.title = "Status"
                val options = setting.relationship_status.map { it.name to it.`is_selected` }.toMutableList()
                dialog.items = options
                dialog.onSaveClicked = PreferenceSelectionCallback(fragment, 3)
                ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "Status")
            }
            else -> {
               // Height
                val height = setting.height
                // Every actionId outside 0 to 6 ends up here, negative values included. Source 1
                // makes the listener expect a Height.
                val picker = HeightSelectorSheet(
                    PreferenceSettingListener(setting, fragment, 1),
                    height
                )
                ProfileUtils.showDialogSafely(picker, fragment.childFragmentManager, "Height Selector")
            }
        }
    }
}
