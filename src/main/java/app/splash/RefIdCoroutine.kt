/*
 * Returns the stored REF_ID, or an empty string when unset.
 */
package app.splash

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.splashScreen.SplashActivity

suspend fun refIdCoroutine(activity: SplashActivity) =
    activity.dataStore.getValue(DataStore.REF_ID, "")
