/*
 * Checks that an active, signed-in account launched while the backend answers 503 lands on the
 * maintenance screen with its text, and that a fresh launch reaches home once maintenance is off.
 */
package com.brirafen.app.ui.home

import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The backend down for maintenance (503), then answering again. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend

    @Test
    fun maintenanceScreenShowsWhileTheBackendAnswers503AndTheNextLaunchGoesHome() {
        val account = backend.createAccount("+91", "9876543210")
        account.profileState = "active"
        AppHost.storeToken(backend.signIn(account))
        backend.maintenance = true
        val app = AppHost.launch()
        assertEquals(R.id.maintenanceFragment, AppHost.destination(app.get()))
        assertTrue(AppHost.texts(app.get().window.decorView).contains("Under maintenance"))

        backend.maintenance = false
        // The first activity is destroyed before the second launch, so the home check reads a new
        // activity and not the one left on the maintenance screen.
        app.pause().stop().destroy()
        assertEquals(R.id.homeFragment, AppHost.destination(AppHost.launch().get()))
    }
}
