package app.chat

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.brirafen.app.data.dataStore.DataStore
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The app's analytics sink: events go to AppsFlyer (and the log); the advertising id it reads is
 * sent as a request header.
 */
class EventLogger(val context: Context) {

    lateinit var dataStore: DataStore

    val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

    var advertisingId: String? = null

    fun logEvent(name: String, params: Bundle? = null) {
        Log.i(TAG, "$name ${params ?: ""}")
        appsFlyer.logEvent(context, name, params?.keySet()?.associateWith { params.get(it) })
    }

    /**
     * Work done once the app has started: reads the advertising id (Play services must be
     * available, otherwise there is none) and logs the app open.
     */
    fun logEvents() {
        advertisingId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            null
        }
        logEvent("app_open")
    }

    private companion object {
        const val TAG = "EventLogger"
    }
}
