/*
 * Drives the home screen's Select tab against the backend held by RunningBackend. Each test seeds
 * accounts through member, then signs one in and taps the second tab with openSelect. The helpers
 * read the list from the RecyclerView's attached rows. filter opens the sheet, lets pick choose
 * entries and saves, so each step is a tap sequence followed by a check of names. Fragments are
 * found by walking every fragment manager down from the activity, because SelectFragment and the
 * sheet sit in child managers.
 */
package com.brirafen.app.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.SelectFragment
import app.ui.dialog.SelectPreferenceDialog
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import com.google.android.material.slider.RangeSlider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Select tab from the start: the upsell without a Select plan, and with one a list that each filter of the sheet narrows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class SelectTabTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    /**
     * Set only by openSelect, and select, sheet and the row helpers all read it, so they work only
     * after openSelect has run.
     */
    private lateinit var activity: SplashActivity

    /** A member as the backend stand-in keeps one: Hindu, never married, 5' 10", born in 1995, in Bengaluru, with an Indian number unless told. */
    private fun member(number: String, name: String, phoneCode: String = "+91", faith: Int = 1, status: Int = 1,
                       place: String = "Bengaluru, Karnataka", height: Int = 70, born: String = "1995-04-02") =
        backend.createAccount(phoneCode, number).apply {
            profileState = "active"
            profile.add("general_information", JsonObject().apply {
                addProperty("first_name", name)
                addProperty("date_of_birth", born)
                addProperty("height", height)
                add("faith", JsonObject().apply { addProperty("id", faith) })
                add("relationship_status", JsonObject().apply { addProperty("id", status) })
                add("location", JsonObject().apply { addProperty("summary", place) })
            })
            profile.add("photos", JsonArray().apply { add(JsonObject().apply { addProperty("photo", "${backend.baseUrl}files/$ref.jpg") }) })
        }

    /**
     * Pre-order walk: the fragment itself, then every fragment in its child manager, recursively.
     */
    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
    private val select get() = activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<SelectFragment>().single()
    /**
     * The sheet is looked up in SelectFragment's child manager by this tag, and the cast throws
     * when no fragment has it, so this is read only while the sheet is open.
     */
    private val sheet get() = select.childFragmentManager.findFragmentByTag("SelectBottomSheetDialog") as SelectPreferenceDialog

    private fun click(view: View) {
        view.performClick()
        AppHost.settle()
    }

    private fun openSelect(me: BackendStandIn.Account) {
        AppHost.storeToken(backend.signIn(me))
        activity = AppHost.launch().get()
        val home = activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<HomeFragment>().single()
        click(home.binding.tabLayout.getTabAt(1)!!.view)
    }

    private val list get() = AppHost.laidOut(select.binding.edgeEnd as RecyclerView)
    private val rows get() = (0 until list.childCount).map { list.getChildAt(it) }
    /**
     * Returns the profileImage of the one row whose texts include name; single() fails if the name
     * is in no row or in two.
     */
    private fun row(name: String) = rows.single { name in AppHost.texts(it) }.findViewById<View>(R.id.profileImage)
    /**
     * Rows without a username view are skipped, so names holds member names only, in list order.
     */
    private val names get() = rows.mapNotNull { it.findViewById<TextView>(R.id.username)?.text?.toString() }

    /** Picks name in the picker a row of the sheet opens. */
    private fun pick(row: View, tag: String, name: String) {
        click(row)
        val picker = sheet.childFragmentManager.findFragmentByTag(tag) as DialogFragment
        val items = AppHost.laidOut(picker.requireDialog().findViewById(R.id.dialog_rv))
        // The picker entry's texts must be exactly name, so a label that only contains it does not
        // match.
        val item = (0 until items.childCount).map { items.getChildAt(it) }.single { AppHost.texts(it) == listOf(name) }
        click((item as ViewGroup).getChildAt(0))
    }

    /** Opens the sheet from the Filters button, sets what choose sets, and saves. */
    private fun filter(choose: (SelectPreferenceDialog) -> Unit) {
        click(select.binding.panelFour)
        choose(sheet)
        // waveformView saves the sheet, and the assertions after each filter call show every saved
        // choice adding to those saved before.
        click(sheet.binding!!.waveformView)
    }

    @Test
    fun withoutASelectPlanTheListIsLockedAndTheUpsellOpensThePlans() {
        val me = member("9000000001", "Asha")
        member("9000000002", "Ravi")
        openSelect(me)

        val shown = AppHost.texts(select.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Select is for members with a Select plan", "Know more", "Ravi")))
        // Without a plan, tapping a member's photo leads to the plans screen instead of the
        // profile.
        click(row("Ravi"))
        assertEquals(R.id.buySubscriptionFragment, AppHost.destination(activity))

        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        // The Know more link sits in one of the list's rows, and single() insists on exactly one.
        click(rows.flatMap { r -> listOfNotNull(r.findViewById<TextView>(R.id.know_more)) }.single())
        assertEquals(R.id.buySubscriptionFragment, AppHost.destination(activity))
    }

    @Test
    fun aPausedAccountIsResumedFromSelectAndThenSeesTheList() {
        val me = member("9000000001", "Asha").apply { profileState = "deactivated" }
        member("9000000002", "Ravi")
        openSelect(me)
        assertEquals(View.VISIBLE, select.binding.panelOne.visibility)

        click(select.binding.panelThree)
        // Tapping panelThree changes the account's state on the backend, not only on screen, and
        // this line reads it back.
        assertEquals("active", me.profileState)
        assertEquals(View.GONE, select.binding.panelOne.visibility)
        // The signed-in member is not in their own list, so only Ravi is left.
        assertEquals(listOf("Ravi"), names)
    }

    @Test
    fun withASelectPlanEachFilterNarrowsTheListAndAProfileOpens() {
        // Ravi keeps every default, and each of the other six differs in what one filter checks,
        // so each filter below drops exactly one member.
        val me = member("9000000001", "Asha").apply { paidTier = "select" }
        val ravi = member("9000000002", "Ravi")
        member("9000000003", "Karan", faith = 2)
        member("9000000004", "Arjun", status = 2)
        member("7700900005", "Dev", phoneCode = "+44", place = "London, England")
        member("9000000006", "Vikram", place = "Delhi")
        member("9000000007", "Mohan", born = "1975-01-01")
        member("9000000008", "Sunil", height = 80)
        openSelect(me)

        val everyone = listOf("Ravi", "Karan", "Arjun", "Dev", "Vikram", "Mohan", "Sunil")
        assertEquals(everyone, names)
        assertFalse("Know more" in AppHost.texts(select.requireView()))

        filter { pick(it.binding!!.rightPane, "Faith", "Hindu") }
        // Karan alone has faith 2, so picking Hindu drops only him.
        assertEquals(everyone - "Karan", names)
        filter { pick(it.binding!!.footerLayout, "Marital Status", "Never married") }
        assertEquals(everyone - "Karan" - "Arjun", names)
        filter { pick(it.binding!!.leftPane, "Country", "India") }
        // Dev, with a +44 number and a London place, is dropped by India, leaving the four shown.
        assertEquals(listOf("Ravi", "Vikram", "Mohan", "Sunil"), names)
        filter { pick(it.binding!!.bottomPane, "State", "Karnataka") }
        // Vikram's place is just Delhi, without Karnataka, so the state filter removes him.
        assertEquals(listOf("Ravi", "Mohan", "Sunil"), names)
        filter { (it.binding!!.inputField as RangeSlider).setValues(25f, 40f) }
        // The age range 25 to 40 drops Mohan, the only member born in 1975.
        assertEquals(listOf("Ravi", "Sunil"), names)
        filter { (it.binding!!.avatarImage as RangeSlider).setValues(60f, 75f) }
        // Heights 60 to 75 keep Ravi at the default 70 and drop Sunil at 80.
        assertEquals(listOf("Ravi"), names)
        // Six filters are saved at this point, and searchCount reads 6.
        assertEquals("6", select.binding.searchCount.text.toString())

        // The sheet opens again on the saved choices.
        click(select.binding.panelFour)
        val choices = AppHost.texts(sheet.requireView())
        // The sliders' saved ranges come back formatted, such as 25 - 40 yrs.
        assertTrue(choices.toString(), choices.containsAll(listOf("Hindu", "Never married", "India", "Karnataka", "25 - 40 yrs", "60 hft - 75 hft")))
        click(sheet.binding!!.iconImage)

        click(row("Ravi"))
        assertEquals(R.id.profilePreviewFragment, AppHost.destination(activity))
        // The profile screen gets Ravi's ref as its refId argument.
        assertEquals(ravi.ref, activity.supportFragmentManager.fragments.flatMap { all(it) }.single { it is ViewProfileFragment }.requireArguments().getString("refId"))
    }
}
