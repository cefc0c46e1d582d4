package app.splash

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.brirafen.app.R
import com.brirafen.app.ui.splashScreen.SplashActivity

/**
 * Destination listener of SplashActivity's nav host: once the app leaves the splash screen, the
 * host's splash background gives way to the plain white one.
 */
class SplashNavListener(private val activity: SplashActivity) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id != R.id.splashScreenFragment) {
            activity.setWhiteBackground()
        }
    }
}
