/*
 * Runs on the UI thread to send the login fragment's nav controller to a web-view destination
 * built from text; either kind value builds the same direction.
 */
package app.login.otp

import app.nav.NavDirectionsFactory
import com.brirafen.app.ui.login.LoginFragment

class NavigateRunnable(
    val text: String,
    val loginFragment: LoginFragment,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val action = NavDirectionsFactory.webView(text)
                loginFragment.navController.navigate(action)
            }
            else -> {
                val action = NavDirectionsFactory.webView(text)
                loginFragment.navController.navigate(action)
            }
        }
    }
}
