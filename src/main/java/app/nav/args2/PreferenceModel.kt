/*
 * Pairs a preference's name, lock flag and value with its setter action.
 */
package app.nav.args2

data class PreferenceModel(
    val name: String,
    val isPreferenceLocked: Boolean,
    val preferenceValue: String,
    val setPreference: () -> Unit
)
