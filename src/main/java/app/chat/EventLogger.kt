package app.chat

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.appsflyer.AppsFlyerLib
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.Profile
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The app's analytics sink: events go to Firebase Analytics (and the log); AppsFlyer keeps the
 * install id and the user id; the advertising id it reads is sent as a request header.
 */
class EventLogger(val context: Context) {

    lateinit var dataStore: DataStore

    val appsFlyer: AppsFlyerLib = AppsFlyerLib.getInstance()

    var advertisingId: String? = null

    /** Session token the OTP screen falls back to when the view model holds none. */
    var sessionToken: String? = null

    /** Facebook app events (purchases and achievements). */
    val facebookLogger: AppEventsLogger? = AppEventsLogger.newLogger(context)

    /** Analytics of Firebase; user properties are set on it. */
    val analytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)

    /** Ties later events to this user. */
    fun setUserID(userId: String?) {
        appsFlyer.setCustomerUserId(userId)
        analytics?.setUserId(userId)
    }

    /** Keeps the profile's public facts with crash reports. */
    fun addKeys(profile: Profile, context: Context?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("verified", profile.is_verified)
        crashlytics.setCustomKey("photos", profile.photos.size)
    }

    /** Logs that a note pack was bought; data is the server's answer. */
    fun logPublicNotesPurchase(data: Any) {
        logEvent("notes_purchase")
    }

    /** Logs a subscription payment for the given plan. */
    fun logSubscriptionPayment(plan: String) {
        logEvent("subscription_payment", Bundle().apply { putString("plan", plan) })
    }

    /** Onboarding taps: submit on the closing screen, and add photo / next / support on the photo step. */
    fun logOnboardeUserSubmitClick() = logEvent("onboarding_submit_click")

    fun logOnboardingPhotoAddClick() = logEvent("onboarding_photo_add_click")

    fun logOnboardingPhotoTextNextClick() = logEvent("onboarding_photo_next_click")

    fun logOnboardingPhotoTextSupportClick() = logEvent("onboarding_photo_support_click")

    fun logEvent(name: String, params: Bundle? = null) {
        Log.i(TAG, "$name ${params ?: ""}")
        analytics?.logEvent(name, params)
    }

    /** Hands the FCM token to AppsFlyer, which uses it to measure uninstalls. */
    fun updateServerUninstallToken(token: String) {
        appsFlyer.updateServerUninstallToken(context, token)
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
