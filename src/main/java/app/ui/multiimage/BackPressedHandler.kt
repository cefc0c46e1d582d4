/*
 * Two back-press callbacks. The first starts disabled and pops the back stack only after it is
 * enabled. The second is enabled from the start and navigates up through the fragment's
 * controller.
 */
package app.ui.multiimage

import androidx.navigation.NavController
import androidx.activity.OnBackPressedCallback
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment

class BackPressedHandler(
    private val navController: NavController
) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        navController.popBackStack()
    }
}

class BackPressedHandler1(
    private val fragment: MultiImageSelectionFragment
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(fragment) {
            navController.navigateUp()
        }
    }
}
