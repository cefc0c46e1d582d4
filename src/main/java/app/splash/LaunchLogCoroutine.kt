/*
 * Saves the auth token into the shared reference, clears the service-unavailable flag and, for a
 * non-empty token, triggers the launch log request.
 */
package app.splash

import androidx.lifecycle.asLiveData
import com.google.firebase.FirebaseApp
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.splashScreen.SplashActivity

suspend fun launchLogCoroutine(tokenRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, activity: SplashActivity) {
    tokenRef.element = activity.dataStore.getValue(DataStore.AUTH_TOKEN, "")
    activity.dataStore.deleteValue(DataStore.SERVICE_UNAVAILABLE)
    activity.isServiceUnavailable = false
    if ((tokenRef.element as CharSequence).isNotEmpty()) {
        // getInstance throws IllegalStateException when FirebaseApp is uninitialised; logging is
        // then skipped.
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            return
        }
        // The empty observer makes the LiveData collect the flow while the activity is active.
        activity.splashViewModel.repository.logLaunch().asLiveData()
            .observe(activity) { }
    }
}
