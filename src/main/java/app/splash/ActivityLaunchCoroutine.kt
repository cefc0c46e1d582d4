/*
 * Runs loadChatData for the splash activity on the IO dispatcher and suspends until it finishes.
 */
package app.splash

import app.chat.loadChatData
import com.brirafen.app.ui.splashScreen.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun activityLaunchCoroutine(activity: SplashActivity) {
        withContext(Dispatchers.IO) {
            loadChatData(activity)
        }
}
