/*
 * Tests logging in from a fresh launch: the login screen, the phone-number screen, the code
 * screen, and where a signed-in account goes next. Small helpers find views on the SplashActivity
 * set by each launch, tap them and let the app settle. logIn chains these helpers, checks that the
 * stored token matches the backend's, and returns the backend's account for the number. The tests
 * cover a new number and a reinstall, wrong input on each screen, the terms link, and picking a
 * country code from the list the backend supplies.
 */
package com.brirafen.app.ui.login

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Logging in from the start: phone number, the code the SMS stand-in delivers, and the route on. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val running = RunningBackend()
    /**
     * A getter, so each use reads the rule's current backend.
     */
    private val backend get() = running.backend
    /**
     * Set by each launch; using the helpers before launching throws, because the property is
     * lateinit.
     */
    private lateinit var activity: SplashActivity

    /**
     * Typed as TextView, so it is used for the inputs and labels whose text is read or set.
     */
    private fun view(id: Int): TextView = activity.findViewById(id)

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        AppHost.settle()
    }

    /** Launches the app and goes from the login screen to the phone-number screen. */
    private fun openPhoneNumberScreen() {
        activity = AppHost.launch().get()
        click(R.id.login_btn)
        assertEquals(R.id.phoneNumberFragment, AppHost.destination(activity))
    }

    private fun sendNumber(number: String) {
        view(R.id.phone_input).text = number
        click(R.id.send_button)
    }

    /** Logs in with the number and the code the SMS fills in; gives the account the backend keeps. */
    private fun logIn(number: String): BackendStandIn.Account {
        openPhoneNumberScreen()
        sendNumber(number)
        assertEquals(R.id.otpFragment, AppHost.destination(activity))
        // The code field already holds four characters when the code screen opens, so continue is
        // pressed without typing.
        assertEquals(4, view(R.id.otp_et).text.length)
        click(R.id.otp_continue_btn)
        // The backend now keeps an account under +91 and this number, and the !! fails if login
        // created none.
        val account = backend.account("+91", number)!!
        assertEquals(account.token, AppHost.storedToken())
        return account
    }

    @Test
    fun newNumberLogsInWithTheTextedCodeAndLaterFindsTheSameAccount() {
        val account = logIn("9876543210")
        // A new account goes on to onboarding.
        assertEquals(R.id.onboardingFragment, AppHost.destination(activity))

        // On a new install, the same number finds the same account, which now goes home.
        account.profileState = "active"
        val firstToken = account.token
        // Clears the app's data, as a new install would, so the next launch starts signed out.
        AppHost.clearData()
        assertEquals(account.id, logIn("9876543210").id)
        // The second login issues a new token for the same account id.
        assertNotEquals(firstToken, account.token)
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
    }

    @Test
    fun mistakesShowTheirMessages() {
        openPhoneNumberScreen()
        // An empty number and a five-digit number get different toasts, and neither one leaves the
        // screen.
        sendNumber("")
        assertEquals(activity.getString(R.string.empty_phone_no), ShadowToast.getTextOfLatestToast())
        sendNumber("98765")
        assertEquals(activity.getString(R.string.enter_valid_phone_number), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.phoneNumberFragment, AppHost.destination(activity))

        sendNumber("9876543210")
        view(R.id.otp_et).text = "0000"   // codes run from 1000 to 9999
        click(R.id.otp_continue_btn)
        // A wrong code shows the error view, keeps the code screen and stores no token.
        assertEquals(View.VISIBLE, view(R.id.wrong_otp_code).visibility)
        assertEquals(R.id.otpFragment, AppHost.destination(activity))
        assertEquals("", AppHost.storedToken())
    }

    @Test
    fun termsLinkOpensTheTermsPage() {
        activity = AppHost.launch().get()
        val terms = view(R.id.terms_and_privacy)
        val text = terms.text as Spanned
        // Finds the clickable span that starts where the word Terms starts and fires it directly,
        // as a tap on that word would.
        text.getSpans(0, text.length, ClickableSpan::class.java).first { text.getSpanStart(it) == text.indexOf("Terms") }.onClick(terms)
        AppHost.settle()
        assertEquals(R.id.webViewFragment, AppHost.destination(activity))
    }

    @Test
    fun countryCodeIsPickedFromTheBackendsList() {
        openPhoneNumberScreen()
        // On this screen, resend_button opens the country-code picker dialog.
        click(R.id.resend_button)
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first { it is PhoneNumberFragment }
        val picker = screen.childFragmentManager.findFragmentByTag("PhoneCodesDialog") as DialogFragment
        val list = picker.requireDialog().findViewById<RecyclerView>(R.id.dialog_rv)
        // The dialog's list is measured and laid out by hand, 1080 wide and up to 1920 tall, so
        // its rows exist as view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView   // United Kingdom, +44
        (row as? TextView ?: (row as ViewGroup).getChildAt(0)).performClick()
        AppHost.settle()
        sendNumber("7700900123")
        assertEquals(R.id.otpFragment, AppHost.destination(activity))
        // The code screen shows the picked +44 before the number, so the picked code was used
        // rather than +91.
        assertEquals("+44 7700900123", view(R.id.phone_number_tv).text.toString())
    }
}
