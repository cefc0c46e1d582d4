/*
 * Tests the menu's Preferences screen against Discover and the settings the backend saves. The
 * member helper creates other active accounts of a chosen age, each with one photo, so they can
 * appear in Discover. discoverCard taps the first home tab and reads the texts of Discover's list.
 * The tests narrow the age range through its slider sheet, reset chosen filters, and check which
 * filter rows stay locked until the account has a paid tier; sheets are looked up by tag in the
 * Preferences fragment's child fragment manager.
 */
package com.brirafen.app.ui.home.menu

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.DiscoverFragment
import app.profile.ProfileMenuFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.home.HomeFragment
import com.google.android.material.slider.RangeSlider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The menu's match preferences: a saved age range narrows Discover; premium filters open only with the tier. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // a tall phone, so every row and a whole profile card are laid out
class PreferencesTest {

    @get:Rule
    val running = RunningBackend()
    private val app by lazy { OwnProfile(running.backend) }

    private fun member(number: String, name: String, age: Long) = running.backend.createAccount("+91", number).apply {
        profileState = "active"
        profile.add("general_information", JsonObject().apply {
            addProperty("first_name", name)
            // One day past the birthday, so the member has just turned age whatever today's date
            // is: with age 38, the member counts as 38.
            addProperty("date_of_birth", LocalDate.now().minusYears(age).minusDays(1).toString())
        })
        profile.add("photos", JsonArray().apply { add(JsonObject().apply { addProperty("photo", "${running.backend.baseUrl}files/$ref.jpg") }) })
    }

    private fun openPreferences() {
        app.openMenu()
        app.click(app.fragment<ProfileMenuFragment>().binding.preferences.root)
        assertEquals(R.id.preferencesFragment, app.destination())
    }

    /**
     * Returns null when no fragment has the tag, because the nullable cast lets a missing sheet
     * come back as null instead of throwing.
     */
    private fun sheet(tag: String): DialogFragment? =
        app.fragment<PreferencesFragment>().childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun discoverCard(): List<String> {
        // Tapping the tab's view, rather than selecting it, goes through the same path a user's
        // tap does.
        app.click(app.fragment<HomeFragment>().binding.tabLayout.getTabAt(0)!!.view)
        // binding is nullable here, so the !! fails the test if Discover's view is not built.
        return AppHost.texts(app.fragment<DiscoverFragment>().binding!!.recyclerView)
    }

    @Test
    fun aSavedAgeRangeNarrowsDiscover() {
        member("9000000002", "Ravi", 38)
        member("9000000003", "Karan", 26)
        app.launch()
        // With the default 21 - 40 range, the 38-year-old member shows before anything changes.
        assertTrue(discoverCard().toString(), "Ravi" in discoverCard())

        openPreferences()
        assertTrue(app.texts().containsAll(listOf("Age", "21 - 40 yrs")))
        app.clickText("Age")
        val ages = sheet("Age Selector")!!.requireDialog()
        // Sets the slider's values directly to 21 and 30, as a drag would, then confirms with the
        // right button.
        ages.findViewById<RangeSlider>(R.id.age_slider).values = listOf(21f, 30f)
        app.click(ages.findViewById(R.id.right_btn))
        assertTrue(app.texts().toString(), "21 - 30 yrs" in app.texts())
        // The backend's saved age_range carries the new maximum of 30.
        assertEquals(30, app.account.settings.getAsJsonObject("age_range").get("max_age").asInt)
        // Re-created with the sheet open, the screen closes it instead of failing to build it again.
        app.clickText("Age")
        // recreate() rebuilds the activity while the Age sheet is open, and the sheet must be gone
        // afterwards.
        app.recreate()
        assertNull(sheet("Age Selector"))

        app.back()
        val card = discoverCard()
        // With 21 - 30 saved, the 26-year-old member fits and the 38-year-old one is filtered out.
        assertTrue(card.toString(), "Karan" in card && "Ravi" !in card)
    }

    @Test
    fun resetClearsTheChosenFiltersOnTheBackend() {
        // Marks the second language as chosen on the backend before launch, so reset has something
        // to clear.
        app.account.settings.getAsJsonArray("language")[1].asJsonObject.addProperty("is_selected", true)
        app.launch()
        openPreferences()
        app.click(app.view(R.id.reset))
        assertTrue(app.account.settings.getAsJsonArray("language").none { it.asJsonObject.get("is_selected").asBoolean })
    }

    @Test
    fun premiumFiltersOpenOnlyWithTheTier() {
        app.launch()
        openPreferences()
        val rows = AppHost.laidOut(app.view(R.id.preferences_rv) as RecyclerView)
        // Reads a view holder for every position, which needs all rows laid out; the tall-screen
        // qualifier gives them room.
        val locked = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
            .filter { it.findViewById<View>(R.id.preference_locked).visibility == View.VISIBLE }
            .map { AppHost.texts(it).single() }
        // Exactly these four rows, in this order, show the lock, and each locked row holds one
        // text, its name.
        assertEquals(listOf("Status", "Height", "Smoking", "Drinking"), locked)

        // Without the tier, a locked filter offers the plans instead of its picker.
        app.clickText("Height")
        val entry = app.fragment<NavHostFragment>().navController.currentBackStackEntry!!
        assertEquals(R.id.buySubscriptionFragment, entry.destination.id)
        // The plans screen is opened with bought_from set to preferences_screen.
        assertEquals("preferences_screen", entry.arguments!!.getString("bought_from"))

        // With a Select plan the same row opens its picker.
        app.account.paidTier = "select"
        app.launch()
        openPreferences()
        app.clickText("Height")
        assertTrue(sheet("Height Selector")!!.isAdded)
        // The picker opens as a sheet over Preferences, so the navigation destination does not
        // change.
        assertEquals(R.id.preferencesFragment, app.destination())
    }
}
