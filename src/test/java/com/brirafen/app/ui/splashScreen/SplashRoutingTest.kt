/*
 * Each test sets up the device's stored token and the backend's account or switches, launches
 * SplashActivity through AppHost, and checks the destination, dialog, sheet or toast the launch
 * ends on. routeOf does the sign-in and lets a test change the backend only after it, so only the
 * launch sees the change.
 */
package com.brirafen.app.ui.splashScreen

import android.view.View
import android.widget.TextView
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** SplashActivity's launch routes, by what is stored on the device and the account's state on the backend. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutingTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend

    /** Signs in an account in the given state on this device, launches the app and gives the screen it settles on. */
    private fun routeOf(state: String?, change: (BackendStandIn.Account) -> Unit = {}): SplashActivity {
        val account = backend.createAccount("+91", "9876543210")
        account.profileState = state
        AppHost.storeToken(backend.signIn(account))
        change(account)
        return AppHost.launch().get()
    }

    @Test
    fun freshInstallOpensLogin() {
        // Nothing is signed in, so the launch starts with no stored token.
        assertEquals(R.id.loginFragment, AppHost.destination(AppHost.launch().get()))
    }

    @Test
    fun newAccountGoesToOnboarding() {
        assertEquals(R.id.onboardingFragment, AppHost.destination(routeOf(null)))
    }

    @Test
    fun completeAccountGoesHome() {
        assertEquals(R.id.homeFragment, AppHost.destination(routeOf("active")))
    }

    @Test
    fun bannedAccountGoesToBannedScreen() {
        assertEquals(R.id.profileBanned, AppHost.destination(routeOf("banned_state")))
    }

    @Test
    fun inappropriateImageGoesToItsScreen() {
        assertEquals(R.id.imageInappropriateFragment, AppHost.destination(routeOf("image_inappropriate")))
    }

    @Test
    fun disabledAccountShowsTheDisabledSheet() {
        assertNotNull(routeOf("disabled").supportFragmentManager.fragments.firstOrNull { it is app.ui.dialog.ProfileDisabledSheet })
    }

    @Test
    fun mandatoryUpdateShowsTheUpdateDialog() {
        val activity = routeOf("active") { backend.mandatoryUpdate = true }
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("ForceUpdateDialog"))
    }

    @Test
    fun maintenanceOpensTheMaintenanceScreen() {
        assertEquals(R.id.maintenanceFragment, AppHost.destination(routeOf("active") { backend.maintenance = true }))
    }

    @Test
    fun tokenTheBackendRefusesIsDroppedAndLoginOpens() {
        // Replacing the backend's token leaves the stored one stale; the launch both opens login
        // and clears the token on the device.
        val activity = routeOf("active") { it.token = "signed in elsewhere" }
        assertEquals(R.id.loginFragment, AppHost.destination(activity))
        assertEquals("", AppHost.storedToken())
    }

    @Test
    fun launchWhileTheBackendIsDownToastsTheErrorMessage() {
        // The backend stops after sign-in, so only the launch's own requests fail.
        routeOf("active") { backend.stop() }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineLaunchShowsTheOfflineToast() {
        // No account is made here; only the connectivity banner is checked.
        AppHost.setOnline(false)
        val activity = AppHost.launch().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.connectivity_toast).visibility)
        assertEquals("You seem to be offline", activity.findViewById<TextView>(R.id.text).text.toString())
    }
}
