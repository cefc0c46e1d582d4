package app.onboarding

import android.os.Bundle

/**
 * One onboarding step: its name, the test that says the step still waits for input, the child-graph
 * destination that shows it, the arguments for that destination and its option list.
 * onItemSelected, when set, gets the index the user picks on the field selector.
 */
class OnboardingState(
    val name: String,
    val condition: () -> Boolean,
    val id: Int,
    val getData: () -> Bundle? = { null },
    val getList: () -> Any? = { null },
) {
    var onItemSelected: ((Int) -> Unit)? = null
}
