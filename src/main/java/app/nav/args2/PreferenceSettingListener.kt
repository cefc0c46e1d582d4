/*
 * Applies a value picked in a distance, height or age picker to the shared Setting and saves it.
 * optionSource decides the cast: 0 expects an Int distance, 1 a Height and anything else an
 * AgeRange. An unchanged value returns early without saving. Otherwise the Setting is updated, the
 * value is recorded in the view model's eventParams and saveSettings runs.
 */
package app.nav.args2

import com.brirafen.app.data.response.discover.AgeRange
import com.brirafen.app.data.response.discover.Height
import com.brirafen.app.data.response.discover.Setting
import com.brirafen.app.ui.home.menu.PreferencesFragment

class PreferenceSettingListener(val setting: Setting, val fragment: PreferencesFragment, val optionSource: Int) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (optionSource) {
            0 -> {
                val newDistance = value as Int
                if (setting.distance_limit == newDistance) {
                    return
                }
                setting.distance_limit = newDistance
                // Distances above 50 are sent as -1
                fragment.homeViewModel.eventParams!!["distance_limit"] = if (newDistance > 50) -1 else newDistance
                // Replaces the changed-filter list rather than appending to it. The height branch
                // leaves this list as it was.
                fragment.homeViewModel.changedDiscoverFilters = arrayListOf("distance")
                fragment.saveSettings()
            }
            1 -> {
                val height = value as Height
                // The comparison uses equals, so only a Height that tests unequal to the stored
                // one triggers a save.
                if (setting.height == height) {
                    return
                }
                setting.height = height
                fragment.homeViewModel.eventParams!!["height"] = setting.height
                fragment.saveSettings()
            }
            else -> {
                val ageRange = value as AgeRange

                if (setting.age_range == ageRange) {
                    return
                }
                setting.age_range = ageRange
                fragment.homeViewModel.eventParams!!["age_range"] = setting.age_range
                fragment.homeViewModel.changedDiscoverFilters = arrayListOf("age")
                fragment.saveSettings()
            }
        }
    }
}
