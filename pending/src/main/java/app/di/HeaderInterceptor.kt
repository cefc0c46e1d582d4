package app.di

import C9.g_2
import android.os.Build
import app.chat.AppInfoProvider
import app.chat.EventLogger
import com.brirafen.app.data.dataStore.DataStore
import java.io.File
import x9.A_2
import x9.N_2
import x9.z_2

/**
 * Adds app and device headers to every request and reacts to 401, 403 and 503 responses.
 */
class HeaderInterceptor(
    private val dataStore: DataStore,
    private val appInfo: AppInfoProvider,
    private val eventLogger: EventLogger
) : A_2 {

    override fun intercept(chain: z_2): N_2 {
        val gChain = chain as g_2
        val builder = gChain.e.b()

        // An empty token means signed out, so no Authorization header is sent.
        if (ResponseErrorHandler.authToken != "") {
            builder.F("Authorization", ResponseErrorHandler.authToken)
        }

        builder.F("device-type", "android")
        builder.F("app-version", appInfo.appVersion)
        builder.F("model-details", AppInfoProvider.deviceName)
        builder.F("os-version", Build.VERSION.SDK_INT.toString())
        builder.F("app-name", appInfo.appName)

        builder.F("is-device-rooted", isDeviceRooted(appInfo).toString())

        // The same advertising id fills both headers. Both are left out when it is null or empty.
        val adId = eventLogger.advertisingId
        if (!adId.isNullOrEmpty()) {
            builder.F("advertising-id", adId)
            builder.F("unique-identifier", adId)
        }

        val response = gChain.b(builder.i())
        val statusCode = response.d

        // A 401 deletes the saved token, but ResponseErrorHandler.authToken is not cleared here.
        // The bodies of 403 and 503 responses are parsed for status and profile state.
        when (statusCode) {
            401 -> {
                dataStore.deleteValue(DataStore.AUTH_TOKEN)
            }

            403 -> {
                ResponseErrorHandler.handleErrorResponse(response, dataStore)
            }

            503 -> {
                ResponseErrorHandler.handleErrorResponse(response, dataStore)
            }
        }
        // The response is returned for every status, so callers still see error codes.
        return response
    }

    // Test-keys build, emulator properties, known root files and root manager apps
    private fun isDeviceRooted(appInfo: AppInfoProvider): Boolean {
        val context = appInfo.context
        val buildTags = Build.TAGS
        if (buildTags != null && buildTags.contains("test-keys")) return true
        val brand = Build.BRAND
        if (brand.startsWith("generic") || brand.startsWith("unknown")) return true
        val device = Build.DEVICE
        if (device.startsWith("generic") || device.startsWith("unknown")) return true
        val model = Build.MODEL
        if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for x86")) return true
        val product = Build.PRODUCT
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
        // A package counts only when it has a launch intent, so installed apps without one are not
        // detected.
        for (pkg in rootPackages) {
            if (context.packageManager.getLaunchIntentForPackage(pkg) != null) return true
        }
        return false
    }
}
