/*
 * Bundles a menu row's layout section, label, icon, action and warning flag.
 */
package app.profile

data class MenuItem(
    val view: app.ui.binding.LayoutSection,
    val menuName: String,
    val menuIcon: Int,
    val menuAction: () -> Unit,
    val showMenuWarning: Boolean
)
