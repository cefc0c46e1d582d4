package app.di

import android.content.Context
import com.brirafen.app.R
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

/**
 * Initialises the default FirebaseApp explicitly: this build has no FirebaseInitProvider, so
 * Firebase would not start on its own. The options come from the app's google_* string resources.
 */
object FirebaseInitializer {

    fun initialize(context: Context): FirebaseApp {
        FirebaseApp.getApps(context).firstOrNull { it.name == FirebaseApp.DEFAULT_APP_NAME }?.let { return it }
        val options = FirebaseOptions.Builder()
            .setApplicationId(context.getString(R.string.google_app_id))
            .setApiKey(context.getString(R.string.google_api_key))
            .setProjectId(context.getString(R.string.project_id))
            .setGcmSenderId(context.getString(R.string.gcm_defaultSenderId))
            .build()
        return FirebaseApp.initializeApp(context, options)
    }
}
