/*
 * Reads the app name, version, device model, API level and support address from the context and
 * build constants, recomputing each value on every read.
 */
package app.chat

import android.content.Context
import android.os.Build

import com.brirafen.app.R

class AppInfoProvider(
    val context: Context,
    eventLogger: EventLogger
) {

    val appName: String
        get() = context.getString(R.string.app_name)

    val appVersion: String
        get() {
            val version =
                context.packageManager.getPackageInfo(context.packageName, 0).versionName
            // Falls back to "1.0.0" when the package reports no versionName.
            return version ?: "1.0.0"
        }

    val deviceName: String
        get() = "${Build.BRAND} ${Build.MODEL}"

    /** The support address shown to users (ProfileBanned); empty when none is configured. */
    suspend fun contactEmail(): String = context.getString(R.string.contact_us_email)

    /**
     * This is the API level number, such as "34", not the release name.
     */
    val androidVersion: String
        get() = Build.VERSION.SDK_INT.toString()

}
