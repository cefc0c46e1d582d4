package com.brirafen.app.ui.onBoarding

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.app.DatePickerDialog
import android.graphics.Color
import android.view.View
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
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** A new account's onboarding from the start: basic info, photos, profile fields, then home. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    private lateinit var account: BackendStandIn.Account
    private lateinit var app: ActivityController<SplashActivity>
    private val activity get() = app.get()

    /** A signed-in account the backend has just created, launched on a phone that lets the app read location and photos. */
    private fun launchNewAccount() {
        account = backend.createAccount("+91", "9876543210")
        AppHost.storeToken(backend.signIn(account))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES
        )
        app = AppHost.launch()
    }

    private fun relaunch() {
        app.pause().stop().destroy()
        app = AppHost.launch()
    }

    private val onboarding get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.fragments.first { it is OnboardingFragment }
    private val steps get() = onboarding.childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment
    private val step: Fragment get() = steps.childFragmentManager.primaryNavigationFragment!!
    private fun stepShown() = steps.navController.currentDestination?.id

    /** Lets the app run until the condition holds (the data store and the backend answer in the background). */
    private fun await(condition: () -> Boolean) {
        repeat(20) { if (!condition()) AppHost.settle(5) }
        assertTrue(condition())
    }

    private fun click(view: View) {
        view.performClick()
        AppHost.settle()
    }

    private fun click(id: Int) = click(step.requireView().findViewById<View>(id))

    private fun type(id: Int, text: String) {
        step.requireView().findViewById<TextView>(id).text = text
    }

    /** Fills the basic info form; the location field shows the address the backend gives the device's fix. */
    private fun fillBasicInfo(name: String, email: String, born: Int) {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        click(R.id.location)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 9.93; longitude = 76.26 })
        // The address comes from the backend in real time, before the screen's 5 s countdown would drop the field.
        val location = step.requireView().findViewById<TextView>(R.id.location)
        repeat(100) { if (location.text.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals("9.93, 76.26", location.text.toString())
        type(R.id.first_name, name)
        type(R.id.email, email)
        click(R.id.gender_female)
        click(R.id.dob)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(born, 5, 15)
        click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE))
        type(R.id.hometown, "Kochi")
    }

    private fun dialog(tag: String) = step.childFragmentManager.findFragmentByTag(tag) as DialogFragment

    private fun confirmAge() {
        click(R.id.next)
        click(dialog("Confirm Age").requireDialog().findViewById<View>(R.id.confirm_btn))
    }

    /** The message of the dialog Next opened, which is then closed. */
    private fun mistakeAfterNext(tag: String): String {
        click(R.id.next)
        val shown = dialog(tag)
        val message = shown.requireDialog().findViewById<TextView>(R.id.message_tv).text.toString()
        shown.dismiss()
        AppHost.settle()
        return message
    }

    private fun list(id: Int): RecyclerView = AppHost.laidOut(step.requireView().findViewById(id))

    /** Adds a photo from the gallery: the phone's picker answers with a picture, the crop screen keeps it whole. */
    private fun addPhoto(color: Int) {
        val grid = list(R.id.photos_rv)
        click(grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1)!!.itemView)
        AppHost.answerPhotoPick(activity, color)
    }

    /** Picks the option with this text on the field step shown. */
    private fun pick(option: String) {
        val options = list(R.id.list_view)
        val row = (0 until options.childCount).map { options.getChildAt(it) }.first { AppHost.texts(it).contains(option) }
        click(row)
    }

    private fun general(key: String) = (account.profile.get("general_information") as JsonObject).get(key)

    @Test
    fun newAccountGoesThroughEveryStepToHomeAndARelaunchResumesAtTheSavedStage() {
        launchNewAccount()
        assertEquals(R.id.basicInfoFragment, stepShown())
        fillBasicInfo("Asha", "asha@example.com", 2000)
        confirmAge()
        assertEquals(R.id.photoFragment, stepShown())
        assertEquals("Asha", general("first_name").asString)
        assertEquals("2000-06-15", general("date_of_birth").asString)
        assertEquals(9.93, account.profile.getAsJsonObject("location").get("latitude").asDouble, 0.0)

        relaunch()
        assertEquals(R.id.photoFragment, stepShown())
        val tooFewPhotos = activity.getColor(R.color.c_eight)
        fun nextColor() = step.requireView().findViewById<TextView>(R.id.next).currentTextColor
        assertEquals(tooFewPhotos, nextColor())
        click(R.id.next)   // no photo yet: the backend keeps the photo stage
        assertEquals(R.id.photoFragment, stepShown())
        addPhoto(Color.RED)
        assertEquals(tooFewPhotos, nextColor())
        app = AppHost.launch()   // the app ended without keeping its profile: the grid shows the photo the backend holds
        await { list(R.id.photos_rv).adapter!!.itemCount == 2 }
        addPhoto(Color.BLUE)
        assertNotEquals(tooFewPhotos, nextColor())
        val photos = account.profile.get("photos") as JsonArray
        assertEquals(2, photos.size())
        val grid = list(R.id.photos_rv)
        assertEquals(3, grid.adapter!!.itemCount)   // two photos and the add tile
        click(R.id.next)

        assertEquals(R.id.fieldSelectorFragment, stepShown())
        pick("5'6\"")
        pick("Never married")
        pick("Hindu")
        // The answers given come back with the profile kept when onboarding was left; the faith is
        // asked again, since its communities come with its pick.
        relaunch()
        await { AppHost.texts(step.requireView()).contains("What's your\nfaith?") }
        for (option in listOf("Hindu", "Community B", "Tamil", "Never", "Socially", "Not sure")) pick(option)
        assertEquals("completed", account.applicationStage)
        assertEquals(66, general("height").asInt)
        assertEquals("Hindu", general("faith").asJsonObject.get("name").asString)
        assertEquals("Community B", general("community").asJsonObject.get("name").asString)
        assertEquals("Tamil", general("language").asJsonObject.get("name").asString)
        assertTrue(photos.all { it.asJsonObject.get("photo").asString.startsWith(backend.baseUrl) })

        click(onboarding.requireView().findViewById<View>(R.id.lets_go_button_inside))
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
    }

    @Test
    fun underEighteenGetsTheUnderAgeScreen() {
        launchNewAccount()
        fillBasicInfo("Ravi", "ravi@example.com", 2015)
        confirmAge()
        assertEquals(R.id.underAgeFragment2, stepShown())
        assertEquals("underage", account.applicationStage)
        relaunch()
        assertEquals(R.id.underAgeFragment2, stepShown())
    }

    @Test
    fun basicInfoMistakesShowTheirMessages() {
        launchNewAccount()
        assertEquals("All fields are mandatory.", mistakeAfterNext("Invalid field details"))
        fillBasicInfo("Al", "asha@example.com", 2000)
        assertEquals("Please enter your complete first name.", mistakeAfterNext("Invalid name"))
        type(R.id.first_name, "Asha")
        type(R.id.email, "asha@example")
        assertEquals("Enter valid email ID.", mistakeAfterNext("Invalid email id"))
        assertEquals(R.id.basicInfoFragment, stepShown())
        assertEquals("general_information_stage_1", account.applicationStage)
        type(R.id.email, "asha@example.travel")   // a domain ending in more than four letters is valid
        confirmAge()
        assertEquals(R.id.photoFragment, stepShown())
        assertEquals("asha@example.travel", general("email").asString)
    }
}
