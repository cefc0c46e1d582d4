/*
 * Walks the Help Center reached from the menu: its FAQ, Safety Tips and Manage Subscription pages,
 * logout and logging back in, pausing and reactivating the account, and deleting it once a reason
 * is chosen. Each test launches the signed-in member, opens the screen with openHelpCenter, and
 * checks the navigation destination, the stored token and the account the backend keeps.
 * Confirmation dialogs are found by fragment tag among every fragment of the activity, nested ones
 * included, and tapped through their window's views.
 */
package com.brirafen.app.ui.home.menu

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.profile.ProfileMenuFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Help Center of the menu: its pages, logout, pausing the account and deleting it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // a tall phone, so every row of the help center is laid out
class HelpCenterTest {

    @get:Rule
    val running = RunningBackend()
    private val app by lazy { OwnProfile(running.backend) }

    private fun openHelpCenter() {
        app.openMenu()
        app.click(app.fragment<ProfileMenuFragment>().binding.helpCenter.root)
        assertEquals(R.id.helpCenterFragment, app.destination())
    }

    /**
     * Searches every fragment, nested ones included, for the dialog with this tag and returns its
     * window's decor view. first throws if no such dialog is shown, and the !! fails if it has no
     * window.
     */
    private fun dialog(tag: String): View = (app.fragments(app.activity.supportFragmentManager)
        .first { it.tag == tag } as DialogFragment).requireDialog().window!!.decorView

    /**
     * Taps the button with this id inside the tagged dialog and lets the app settle.
     */
    private fun tap(tag: String, button: Int) = app.click(dialog(tag).findViewById(button))

    @Test
    fun faqSafetyTipsAndManageSubscriptionOpenTheirScreens() {
        app.launch()
        openHelpCenter()
        app.clickText("FAQ")
        // FAQ opens a web view with the URL passed as an argument, so the back stack entry is read
        // to compare that URL with the faqUrl string resource.
        val page = app.fragment<NavHostFragment>().navController.currentBackStackEntry!!
        assertEquals(R.id.webViewFragment, page.destination.id)
        assertEquals(app.activity.getString(R.string.faqUrl), page.arguments!!.getString("url"))

        app.back()
        app.clickText("Safety Tips")
        assertEquals(R.id.safetyTipsFragment, app.destination())
        // The list of texts is passed as the failure message, so a missing tip shows what was on
        // screen.
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Meet in public", "Report and block anyone who makes you uncomfortable.")))

        app.back()
        app.clickText("Manage Subscription")
        assertEquals(R.id.manageSubscriptionFragment, app.destination())
    }

    @Test
    fun logoutDropsTheSessionAndTheNumberLogsBackIn() {
        app.launch()
        openHelpCenter()
        app.clickText("Logout")
        tap("ShowDialog", R.id.confirm_btn)
        // Logout leaves an empty stored token rather than none, and clears the account's token on
        // the backend.
        assertEquals("", AppHost.storedToken())
        assertNull(app.account.token)
        assertEquals(R.id.loginFragment, app.destination())

        app.click(R.id.login_btn)
        (app.view(R.id.phone_input) as TextView).text = app.account.mobileNumber
        app.click(R.id.send_button)
        app.click(R.id.otp_continue_btn)
        // The fresh sign-in stores exactly the token the backend now holds for the account.
        assertEquals(app.account.token, AppHost.storedToken())
        assertEquals(R.id.homeFragment, app.destination())
    }

    @Test
    fun pausingHidesTheAccountUntilItIsReactivated() {
        app.launch()
        openHelpCenter()
        app.clickText("Deactivate")
        tap("ShowDialog", R.id.confirm_btn)
        // Deactivate sets the backend's profileState to deactivated, and the Help Center then
        // offers Activate.
        assertEquals("deactivated", app.account.profileState)

        // Going back and reopening through the menu builds the Help Center again before Activate
        // is looked for.
        app.back()
        openHelpCenter()
        app.clickText("Activate")
        // The dialog tagged Activate Account Dialog must show an Activate text before its action
        // button is tapped.
        assertTrue(AppHost.texts(dialog("Activate Account Dialog")).contains("Activate"))
        tap("Activate Account Dialog", R.id.action_btn)
        assertEquals("active", app.account.profileState)
    }

    @Test
    fun deletingAsksForAReasonThenEndsTheAccount() {
        app.launch()
        openHelpCenter()
        app.clickText("Delete")
        assertEquals(R.id.deleteAccountFragment, app.destination())
        assertTrue(app.texts().containsAll(listOf("I met someone", "I need a break", "Something else")))

        // No reason chosen: the screen asks for one and the account stays.
        app.click(R.id.delete_account)
        // Pressing Delete Permanently with no reason chosen opens a dialog with exactly these
        // three texts, in this order.
        assertEquals(listOf("Oops!", "Please choose an option before tapping 'Delete Permanently'.", "Okay"), AppHost.texts(dialog("Delete Account Reason")))
        tap("Delete Account Reason", R.id.action_btn)
        // The backend still finds the account by country code and number, so nothing was deleted.
        assertNotNull(running.backend.account("+91", app.account.mobileNumber))

        app.clickText("I need a break")
        app.type(R.id.optional_message, "Taking some time off")
        app.click(R.id.delete_account)
        tap("Delete Account", R.id.action_btn)
        assertNull(running.backend.account("+91", app.account.mobileNumber))
        val reason = running.backend.reports.single().getAsJsonObject("reason")
        assertEquals(2 to "Taking some time off", reason.get("reason_id").asInt to reason.get("reason").asString)
        // Deleting clears the stored token to empty and returns to login, just as logout does.
        assertEquals("", AppHost.storedToken())
        assertEquals(R.id.loginFragment, app.destination())
    }
}
