package app.nav.args

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Opens the match preferences (PreferencesFragment). The caller names the screen it came from and
 * the part to show first; this version of the screen is a single list and reads neither.
 */
@Suppress("UNUSED_PARAMETER")
class StartPreferences(fromScreen: String, tabPosition: Int) :
    NavDirections by ActionOnlyNavDirections(R.id.startPreferencesFragment)
