package app.di

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.di.AppApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Copies the stored user id into Crashlytics so crash reports carry it. Nothing happens while no
 * id is stored.
 */
class CrashlyticsUserSync(private val application: AppApplication) {

    suspend fun execute() {
        val userId = application.dataStore.getValue(DataStore.REF_ID, "")
        if (userId != "") {
            val firebaseCrashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            // Stores the user id (cut to 1024 chars) and persists it only when it changed
            firebaseCrashlytics.setUserId(userId)
        }
    }
}
