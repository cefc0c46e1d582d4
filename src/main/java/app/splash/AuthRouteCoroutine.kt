/*
 * Routes from the splash screen on the stored auth token, after clearing the service-unavailable
 * flag in storage and on the activity. With no token, a stored banned state opens the banned
 * screen and anything else opens login on a white background; with a token it only calls
 * logAppLaunch.
 */
package app.splash

import app.functions.NavAction
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.splashScreen.SplashActivity

suspend fun authRouteCoroutine(activity: SplashActivity) {
    val authToken = activity.dataStore.getValue(DataStore.AUTH_TOKEN, "") as String
    val profileState = activity.dataStore.getValue(DataStore.PROFILE_STATE, "") as String
        activity.dataStore.deleteValue(DataStore.SERVICE_UNAVAILABLE)
        activity.isServiceUnavailable = false

        when {
            authToken == "" -> {
                if (profileState == "banned_state") {
                    activity.navController.navigate(NavAction(R.id.start_banned))
                } else {
                    activity.setWhiteBackground()
                    activity.navController.navigate(NavAction(R.id.start_login_nav))
                }
            }

            else -> {
                activity.logAppLaunch()
            }
        }
}
