package app.ui.multiimage

import Z0.q_2
import androidx.activity.OnBackPressedCallback
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment

/**
 * It is created disabled, so it handles back presses only after being enabled.
 */
class BackPressedHandler(
    private val navController: q_2
) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        navController.f()
    }
}

/**
 * It is enabled from the start.
 */
class BackPressedHandler1(
    private val fragment: MultiImageSelectionFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(fragment) {
            navController.d()
        }
    }
}
