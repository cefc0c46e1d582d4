/*
 * Gathers device and app details into a string map: system values from Build, Locale and TimeZone,
 * and the app version and device name from the AppInfoProvider.
 */
package com.brirafen.app.ui.login

import android.content.Context
import android.os.Build
import app.chat.AppInfoProvider
import java.util.Locale
import java.util.TimeZone

/** Device details sent with an OTP request. */
class DeviceDataUtils {

    fun getAllDeviceInfo(appInfo: AppInfoProvider, context: Context): HashMap<String, String?> {
        val metrics = context.resources.displayMetrics
        // Height comes first, so a portrait 1080-wide, 2400-high screen gives "2400x1080".
        return hashMapOf(
            "app_version" to appInfo.appVersion,
            "device_model" to Build.BRAND,
            "device_name" to appInfo.deviceName,
            "system_name" to "Android",
            "system_version" to Build.VERSION.RELEASE,
            "language" to Locale.getDefault().language,
            "timezone" to TimeZone.getDefault().id,
            "screen_resolution" to "${metrics.heightPixels}x${metrics.widthPixels}"
        )
    }
}
