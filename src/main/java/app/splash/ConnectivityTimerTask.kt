package app.splash

import android.view.View
import com.brirafen.app.ui.splashScreen.SplashActivity
import java.util.TimerTask

/**
 * Timer task of SplashActivity; kind 0 hides the connectivity toast (on the UI thread).
 */
class ConnectivityTimerTask(
    private val activity: SplashActivity,
    private val kind: Int,
) : TimerTask() {

    override fun run() {
        when (kind) {
            else -> activity.runOnUiThread { activity.connectivityPopup.visibility = View.GONE }
        }
    }
}
