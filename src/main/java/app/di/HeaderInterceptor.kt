/*
 * Decorates each outgoing OkHttp request with the auth token, device and app details, a
 * rooted-device flag and the advertising id, then reacts to the response status. A 401 deletes the
 * stored token, while 403 and 503 hand the response to ResponseErrorHandler, which may record
 * service or profile state in the DataStore. The response is always passed back to the caller.
 */
package app.di

import android.os.Build
import app.chat.AppInfoProvider
import app.chat.EventLogger
import com.brirafen.app.data.dataStore.DataStore
import java.io.File
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val dataStore: DataStore,
    private val appInfo: AppInfoProvider,
    private val eventLogger: EventLogger
) : Interceptor {

    /**
     * header() replaces any value already present under the same name, so these values override
     * headers the caller set.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val gChain = chain
        val builder = gChain.request().newBuilder()

        // The token comes from the shared ResponseErrorHandler.authToken, not from dataStore; when
        // it is empty, no Authorization header is sent.
        if (ResponseErrorHandler.authToken != "") {
            builder.header("Authorization", ResponseErrorHandler.authToken)
        }

        builder.header("device-type", "android")
        builder.header("app-version", appInfo.appVersion)
        builder.header("model-details", appInfo.deviceName)
        builder.header("os-version", Build.VERSION.SDK_INT.toString())
        builder.header("app-name", appInfo.appName)

        // The root check runs again on every request, repeating all of its file lookups and
        // package queries.
        builder.header("is-device-rooted", isDeviceRooted(appInfo).toString())

        // A known advertising id is sent under two header names with the same value; a null or
        // empty id sends neither header.
        val adId = eventLogger.advertisingId
        if (!adId.isNullOrEmpty()) {
            builder.header("advertising-id", adId)
            builder.header("unique-identifier", adId)
        }

        val response = gChain.proceed(builder.build())
        val statusCode = response.code

        when (statusCode) {
            // Only the persisted AUTH_TOKEN is deleted; the in-memory
            // ResponseErrorHandler.authToken read above is not cleared here.
            401 -> {
                dataStore.deleteValue(DataStore.AUTH_TOKEN)
            }

            // Statuses 403 and 503 take the same path, and the handler reads a copy of the body,
            // so the caller can still consume it.
            403 -> {
                ResponseErrorHandler.handleErrorResponse(response, dataStore)
            }

            503 -> {
                ResponseErrorHandler.handleErrorResponse(response, dataStore)
            }
        }
        return response
    }

    // Test-keys build, emulator properties, known root files and root manager apps
    private fun isDeviceRooted(appInfo: AppInfoProvider): Boolean {
        val context = appInfo.context
        val buildTags = Build.TAGS
        // Checks stop at the first match. The build properties are checked first, and the
        // filesystem and package manager lookups come last.
        if (buildTags != null && buildTags.contains("test-keys")) return true
        val brand = Build.BRAND
        if (brand.startsWith("generic") || brand.startsWith("unknown")) return true
        val device = Build.DEVICE
        if (device.startsWith("generic") || device.startsWith("unknown")) return true
        val model = Build.MODEL
        if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86")) return true
        val product = Build.PRODUCT
        // Any product containing "sdk" matches, so a value such as sdk_gphone_x86 returns true at
        // this step.
        if (product.contains("google_sdk") || product.contains("sdk_google") || product.contains("sdk") || product.contains(
                "sdk_x86"
            )
        ) return true
        val rootFiles = arrayOf(
            "/system/bin/redis-server",
            "/system/xbin/su",
            "/system/xbin/busybox",
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/sbin/su-daemon"
        )
        // A single existing path is enough to report the device as rooted.
        for (path in rootFiles) {
            if (File(path).exists()) return true
        }
        val paths = arrayOf(
            "/system/bin/su",
            "/system/xbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/xbin/su"
        )
        val rootPackages = listOf(
            "com.noshufou.android.su",
            "eu.chainfire.supersu",
            "me.phh.superuser",
            "com.koushikdutta.superuser",
            "com.kingroot.kinguser",
            "com.lbe.security.master"
        )
        for (path in paths) {
            if (File(path).exists()) return true
        }
        for (pkg in rootPackages) {
            // getLaunchIntentForPackage returns null when the package is absent or has no launcher
            // entry, so only launchable root manager apps are detected.
            if (context.packageManager.getLaunchIntentForPackage(pkg) != null) return true
        }
        return false
    }
}
