/*
 * Each test creates an account on the backend with a given profile state and stage, signs it in,
 * launches SplashActivity through AppHost, and checks the screen that opens. The ban and disable
 * cases then tap the support action and read the mail intent the activity started, which is
 * wrapped in a chooser. Launches in one test share the backend and the stored token, so the order
 * of launches matters.
 */
package com.brirafen.app.ui.profileState

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.splashScreen.SplashActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Accounts the backend holds banned, under age or disabled: each launch opens its screen, and its action. */
@RunWith(RobolectricTestRunner::class)
class AccountStateTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend

    /**
     * The stage defaults to completed, so the state alone picks the screen unless a test passes
     * another stage.
     */
    private fun launch(state: String?, stage: String = "completed"): ActivityController<SplashActivity> {
        val account = backend.createAccount("+91", "9876543210")
        account.profileState = state
        account.applicationStage = stage
        // Signs in only while the stored token reads empty, so a second call in the same test
        // keeps the sign-in the first call stored.
        if (AppHost.storedToken() == "") AppHost.storeToken(backend.signIn(account))
        return AppHost.launch()
    }

    /** The mail the support action hands to the chooser. */
    private fun supportMail(activity: SplashActivity): Intent {
        // Robolectric records the activities the app started. The next one must be the chooser,
        // and the mail itself rides in its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun accountBannedWhileInUseShowsTheBanAndMailsSupport() {
        // The first launch, as an active account and fully closed, is the account in use before
        // the ban; the second launch reuses its stored token.
        launch("active").pause().stop().destroy()
        val activity = launch("banned_state").get()
        assertEquals(R.id.profileBanned, AppHost.destination(activity))
        assertEquals(activity.getString(R.string.banned_message_support), activity.findViewById<TextView>(R.id.banned_message).text.toString())
        activity.findViewById<TextView>(R.id.support).performClick()
        val mail = supportMail(activity)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertArrayEquals(arrayOf(activity.getString(R.string.contact_us_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("RefId: user1"))
    }

    @Test
    fun underAgeAccountShowsTheUnderAgeScreen() {
        val activity = launch(null, stage = "underage").get()
        val texts = AppHost.texts(activity.window.decorView)
        assertTrue(texts.containsAll(listOf("Sorry!", "You must be 18 or older to use this app.")))
    }

    @Test
    fun disabledAccountShowsThePausedSheetWhoseSupportMailsTheTeam() {
        val activity = launch("disabled").get()
        // The sheet is looked up by its tag on the activity's own fragment manager, not inside a
        // nav host.
        val sheet = activity.supportFragmentManager.findFragmentByTag("AccountDisabledDialog") as DialogFragment
        val dialog = sheet.requireDialog()
        assertEquals("Your profile is temporarily paused", dialog.findViewById<TextView>(R.id.title_tv).text.toString())
        dialog.findViewById<TextView>(R.id.action_btn).performClick()
        AppHost.settle()
        val mail = supportMail(activity)
        assertEquals("Account Disabled", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertArrayEquals(arrayOf(activity.getString(R.string.team_email)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("RefId:user1"))
    }
}
