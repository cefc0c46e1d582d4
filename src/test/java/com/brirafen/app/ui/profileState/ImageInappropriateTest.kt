/*
 * Each test signs in an account whose state is image_inappropriate and whose second of two photos
 * is stored as inappropriate, then launches the app on the flagged-photo screen. A replaced photo
 * comes from AppHost's answer to the phone's picker. A submit is judged by what the backend then
 * holds: the account's state and each photo's status. The options sheet behind the three dots
 * leads to logout or deletion, each behind a confirm dialog found by its tag.
 */
package com.brirafen.app.ui.profileState

import android.Manifest
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** An account whose photo the review flagged: the photo screen, replacing, submitting for review, and its options. */
@RunWith(RobolectricTestRunner::class)
class ImageInappropriateTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    private lateinit var account: BackendStandIn.Account
    private lateinit var app: ActivityController<SplashActivity>
    private val activity get() = app.get()

    /**
     * A photo entry as the backend stores it: a URL under the backend's files path plus a review
     * status.
     */
    private fun photo(name: String, status: String) = JsonObject().apply {
        addProperty("photo", backend.baseUrl + "files/$name.jpg")
        addProperty("status", status)
    }

    /** Signs in an account whose second photo is flagged, on a phone that lets the app read photos, and launches the app. */
    private fun launchFlaggedAccount() {
        account = backend.createAccount("+91", "9876543210")
        account.profileState = "image_inappropriate"
        account.profile.add("photos", JsonArray().apply { add(photo("fine", "approved")); add(photo("flagged", "inappropriate")) })
        AppHost.storeToken(backend.signIn(account))
        // Unlike onboarding, no location permission is granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        app = AppHost.launch()
    }

    /**
     * The screen is the top nav host's primary fragment, so it follows every navigation, including
     * a relaunch.
     */
    private val screen: Fragment get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

    private fun click(view: View) {
        view.performClick()
        AppHost.settle()
    }

    private fun grid(): RecyclerView = AppHost.laidOut(screen.requireView().findViewById(R.id.photos_rv))

    /**
     * The holder is looked up in the laid-out grid; the !! fails the test if that position has no
     * bound view.
     */
    private fun tile(index: Int) = grid().findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * A tile counts as marked only when its background is a plain red colour; any other drawable,
     * or none, reads as unmarked.
     */
    private fun isMarked(index: Int) = (tile(index).background as? ColorDrawable)?.color == Color.RED

    /** Replaces the photo at index from the gallery: a tap on it, then the phone's picker and the crop screen answer. */
    private fun replacePhoto(index: Int) {
        click(tile(index))
        // Each index gets its own colour, one step above Color.GREEN per index, so replacements at
        // different tiles give different pictures.
        AppHost.answerPhotoPick(activity, Color.GREEN + index)
    }

    private val submit get() = screen.requireView().findViewById<Button>(R.id.next_btn)

    /**
     * Reads the statuses the backend holds, in stored order, not what the grid shows.
     */
    private fun storedStatuses() = (account.profile.get("photos") as JsonArray).map { it.asJsonObject.get("status").asString }

    private fun option(text: String) {
        click(screen.requireView().findViewById(R.id.three_dots))
        val sheet = screen.childFragmentManager.findFragmentByTag("ImageOptions") as DialogFragment
        // The sheet's two action rows are searched for the one whose text matches; first() fails
        // the test if neither does.
        click(listOf(R.id.firstAction, R.id.secondAction).map { sheet.requireDialog().findViewById<TextView>(it) }.first { it.text == text })
    }

    private fun confirm(tag: String) {
        val dialog = screen.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        click(dialog.requireDialog().findViewById(R.id.confirm_btn))
    }

    @Test
    fun theFlaggedPhotoIsMarkedAndStaysFlaggedUntilItIsReplaced() {
        launchFlaggedAccount()
        assertEquals(R.id.imageInappropriateFragment, AppHost.destination(activity))
        assertEquals("Attempts Left 3", screen.requireView().findViewById<TextView>(R.id.attempts_left).text.toString())
        assertEquals(3, grid().adapter!!.itemCount)   // the two photos and the add tile
        assertEquals(listOf(false, true), listOf(isMarked(0), isMarked(1)))

        // Replacing the approved photo leaves the flagged one in place, so the submit is refused
        // with a toast and the backend's state and statuses stay as they were.
        replacePhoto(0)
        click(submit)
        assertEquals("Replace the flagged photo before you submit", ShadowToast.getTextOfLatestToast())
        assertEquals("image_inappropriate", account.profileState)
        assertEquals(listOf("approved", "inappropriate"), storedStatuses())
        assertEquals(listOf(false, true), listOf(isMarked(0), isMarked(1)))
    }

    @Test
    fun replacingTheFlaggedPhotoAndSubmittingLeavesItUnderReviewAcrossALaunch() {
        launchFlaggedAccount()
        replacePhoto(1)
        // The new picture clears the red mark on its tile before any submit.
        assertFalse(isMarked(1))
        click(submit)
        assertEquals("image_pending_approval", account.profileState)
        // After the submit the backend holds the account as pending approval with both photos
        // approved, and the button is locked as Under Review.
        assertEquals(listOf("approved", "approved"), storedStatuses())
        assertEquals("Under Review", submit.text.toString())
        assertFalse(submit.isEnabled)

        app.pause().stop().destroy()
        app = AppHost.launch()
        assertEquals(R.id.imageInappropriateFragment, AppHost.destination(activity))
        // After the relaunch the filter catches only the email line, because the attempts counter
        // no longer shows.
        assertEquals(listOf("Or email us if this is a mistake"), AppHost.texts(screen.requireView()).filter { "Attempts" in it || "email us" in it })
        assertFalse(submit.isEnabled)
    }

    @Test
    fun logoutFromTheOptionsDropsTheTokenAndOpensLogin() {
        launchFlaggedAccount()
        option("Logout")
        // Logout's confirm dialog carries the tag ShowDialog. The backend drops the account's
        // token as well as the device's.
        confirm("ShowDialog")
        assertEquals("", AppHost.storedToken())
        assertNull(account.token)
        assertEquals(R.id.loginFragment, AppHost.destination(activity))
    }

    @Test
    fun deletingTheAccountFromTheOptionsEndsItAndOpensLogin() {
        launchFlaggedAccount()
        option("Delete Account")
        confirm("DeleteAccount")
        // Deletion removes the account from the backend, so a lookup by the same number finds
        // nothing.
        assertNull(backend.account("+91", "9876543210"))
        assertEquals("", AppHost.storedToken())
        assertEquals(R.id.loginFragment, AppHost.destination(activity))
    }
}
