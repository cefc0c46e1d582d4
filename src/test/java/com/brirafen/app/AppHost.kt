package com.brirafen.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.di.AppApplication
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.yalantis.ucrop.UCropActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.brirafen.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/** The device the app runs on under Robolectric, as the tests and the start command set it up. */
object AppHost {

    /**
     * A phone with internet (Robolectric's default network reports no capabilities) and Play
     * services, whose SMS Retriever holds the permission its broadcasts are sent with; here the
     * SMS stand-in sends them from the app, which gets that permission.
     */
    fun setUpPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION)
        setOnline(true)
        startProviders()
    }

    fun setOnline(online: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private val dataStore get() = (RuntimeEnvironment.getApplication() as AppApplication).dataStore

    /** Stores an auth token as a login does, before the app is launched. */
    fun storeToken(token: String) {
        dataStore.setValue(DataStore.AUTH_TOKEN, token)
        awaitStoredToken(token)
    }

    /** Clears what the app stored, as a new install. */
    fun clearData() {
        dataStore.clearAllValues()
        awaitStoredToken("")
    }

    /** The data store writes in the background: waits until the token reads as given. */
    private fun awaitStoredToken(token: String) =
        runBlocking { withTimeout(5000) { while (storedToken() != token) delay(10) } }

    fun storedToken(): String = runBlocking { dataStore.getValue(DataStore.AUTH_TOKEN, "") }

    /** The screen the navigation host shows. */
    fun destination(activity: SplashActivity): Int? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

    fun launch(): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java).setup().also { settle() }

    /** Runs the main looper, 100 ms of its clock a round, while background work (network calls, data store) completes. */
    fun settle(rounds: Int = 30) {
        // An app crash fails the test here instead of ending the JVM through Crashlytics' handler.
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            crash?.let { throw AssertionError("The app crashed", it) }
            Thread.sleep(50)
        }
    }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A device starts the app's manifest content providers with it; Robolectric creates them only when queried. */
    private fun startProviders() {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.brirafen.app.com.squareup.picasso")
    }

    /** Lays a list out on a phone-sized screen, so that its rows can be found and clicked. */
    fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    /**
     * Answers the gallery pick the app has just started with a small picture of this colour, and the
     * crop screen it starts next with the picture kept whole.
     */
    fun answerPhotoPick(activity: Activity, color: Int) {
        val picture = File(activity.cacheDir, "picture-$color.jpg")
        val bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        settle()
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropScreen = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropScreen).resultCode, shadowOf(cropScreen).resultIntent)
        settle()
    }
}

/** The backend stand-in, serving the app on a phone set up by AppHost.setUpPhone for each test. */
class RunningBackend : ExternalResource() {
    val backend = BackendStandIn()

    override fun before() {
        backend.start().useForApp()
        AppHost.setUpPhone()
    }

    override fun after() = backend.stop()
}
