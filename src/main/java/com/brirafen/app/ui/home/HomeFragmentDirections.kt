/*
 * Builds the navigation action from home to the start preferences destination, carrying no
 * arguments.
 */
package com.brirafen.app.ui.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.brirafen.app.R

/** Directions out of the home screen. */
object HomeFragmentDirections {
    /**
     * ActionOnlyNavDirections supplies an empty argument bundle.
     */
    fun actionMainFragmentToStartPreferencesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.startPreferencesFragment)
}
