package app.functions

import androidx.navigation.ActionOnlyNavDirections

/**
 * Directions that are just a navigation action id with no arguments.
 */
typealias NavAction = ActionOnlyNavDirections
