package app.nav.args2

/**
 * One row of the About / Work & Education editor: the current value, the label (shown as the hint
 * when there is no value) and what a tap does. A row without a tap action cannot be edited, except
 * the hometown row, which is typed in place.
 */
data class FieldType(
    var value: String?,
    val hint: String,
    val onClick: (() -> Unit)? = null
) {
    val editable: Boolean
        get() = onClick != null

    val isHomeTown: Boolean
        get() = hint == HOME_TOWN

    companion object {
        const val HOME_TOWN = "Naatil Evideya?"
    }
}
