/*
 * Stores the socket id as the session id, or empty without a socket.
 */
package app.splash

import com.brirafen.app.ui.splashScreen.SplashActivity

suspend fun socketIdCoroutine(activity: SplashActivity) {
    activity.homeViewModel.sessionId = activity.socket?.id() ?: ""
}
