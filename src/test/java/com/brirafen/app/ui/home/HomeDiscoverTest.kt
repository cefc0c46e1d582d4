package com.brirafen.app.ui.home

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.profile.DiscoverFragment
import app.profile.InvitesFragment
import app.profile.MatchesFragment
import app.profile.ProfileMenuFragment
import app.profile.SelectFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.SendReplyActivity
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL

/** Home from the start: its five tabs, and Discover's pass, like and note on the backend stand-in's members, with their gates. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp") // a tall phone, so a whole profile card is laid out
class HomeDiscoverTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    private lateinit var activity: SplashActivity

    private fun member(number: String, name: String) = backend.member(number, name)

    private fun launchHome(me: BackendStandIn.Account) {
        activity = backend.launchHome(me)
    }

    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
    private val home get() = activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<HomeFragment>().single()
    private val discover get() = home.childFragmentManager.fragments.filterIsInstance<DiscoverFragment>().single()
    private val card get() = AppHost.texts(discover.binding!!.recyclerView)

    private fun dialog(tag: String) = discover.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun tapDialogButton(tag: String) {
        dialog(tag)!!.requireDialog().findViewById<View>(R.id.action_btn).performClick()
        AppHost.settle()
    }

    private fun click(view: View) {
        view.performClick()
        AppHost.settle()
    }

    /** Taps pass or like on the shown card; the first time, the explainer comes first and the tap goes on when it is closed. */
    private fun pass(first: Boolean = false) {
        click(discover.binding!!.actionIcon)
        if (first) tapDialogButton("Pass Profile Dialog")
    }

    private fun like(first: Boolean = false) {
        click(discover.binding!!.likeButton)
        if (first) tapDialogButton("Like Profile Dialog")
    }

    /** Another member's like, sent to the backend stand-in as that member's app sends it. */
    private fun likeAs(member: BackendStandIn.Account, whom: BackendStandIn.Account) {
        val call = URL(backend.apiUrl + "connect_profile").openConnection() as HttpURLConnection
        call.requestMethod = "POST"
        call.doOutput = true
        call.setRequestProperty("Authorization", backend.signIn(member))
        call.setRequestProperty("Content-Type", "application/json")
        call.outputStream.use { it.write("""{"ref":"${whom.ref}"}""".toByteArray()) }
        assertEquals(200, call.responseCode)
    }

    private lateinit var noteRequest: android.content.Intent

    /** Opens the note composer on the shown card's story; answer() hands its result back to Discover. */
    private fun openNote(): SendReplyActivity {
        val rv = discover.binding!!.recyclerView
        click((0 until rv.childCount).firstNotNullOf { rv.getChildAt(it).findViewById<View>(R.id.story_invite) })
        noteRequest = shadowOf(activity).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(SendReplyActivity::class.java, noteRequest).setup().get()
    }

    private fun answer(composer: SendReplyActivity) {
        AppHost.settle()
        val result = shadowOf(composer)
        shadowOf(activity).receiveResult(noteRequest, result.resultCode, result.resultIntent)
        AppHost.settle()
    }

    @Test
    fun tabsOpenTheirScreensAndDiscoverPassesLikesWritesAndMatches() {
        val me = member("9000000001", "Asha")
        val ravi = member("9000000002", "Ravi")
        val karan = member("9000000003", "Karan")
        val dev = member("9000000004", "Dev")
        val arjun = member("9000000005", "Arjun")
        arjun.liked.add(me.ref)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        launchHome(me)

        // The home shell: signed in to Firebase with the backend's token, the device's fix sent, a badge for Arjun's like.
        assertEquals(me.ref, FirebaseAuth.getInstance().currentUser?.uid)
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.97; longitude = 77.59 })
        AppHost.settle()
        assertEquals(12.97, me.profile.getAsJsonObject("location").get("latitude").asDouble, 0.0)
        val likesBadge = home.binding.tabLayout.getTabAt(2)!!.customView!!.findViewById<TextView>(R.id.tab_badge)
        assertEquals(View.VISIBLE to "1", likesBadge.visibility to likesBadge.text.toString())
        // Ravi likes her while she is here: the event socket's user_event brings the badge up to date.
        likeAs(ravi, me)
        AppHost.settle(60)
        assertEquals("2", likesBadge.text.toString())

        val screens = listOf(SelectFragment::class, InvitesFragment::class, MatchesFragment::class, ProfileMenuFragment::class, DiscoverFragment::class)
        for ((i, screen) in screens.withIndex()) {
            val position = (i + 1) % 5
            click(home.binding.tabLayout.getTabAt(position)!!.view)
            assertEquals(position, home.binding.viewPager.currentItem)
            val shown = home.childFragmentManager.fragments.single { it.isResumed }
            assertTrue("tab $position shows ${shown.javaClass.simpleName}", screen.isInstance(shown) && shown.view != null)
        }
        // Each tab's view event names the tab left as its source.
        val views = backend.events.filter { it.get("event_type")?.asString == "tab_viewed" }
            .map { it.getAsJsonObject("metadata").let { m -> m.get("source").asString + ">" + m.get("tab_name").asString } }
        assertEquals(listOf("select>likes", "likes>matches", "matches>menu", "menu>discover"), views.takeLast(4))

        // Discover: each card is another member's, and each act reaches the backend and moves on.
        assertTrue(card.toString(), "Ravi" in card && "Hi, I am Ravi" in card)
        pass(first = true)
        assertEquals(setOf(ravi.ref), me.passed)
        assertTrue(card.toString(), "Karan" in card)
        like(first = true)
        assertEquals(setOf(karan.ref), me.liked)
        assertEquals(9, home.homeViewModel.ownInfo!!.daily_likes_left)
        assertNull(dialog("Connect Dialog"))
        assertTrue(card.toString(), "Dev" in card)

        val composer = openNote()
        assertTrue("3" in AppHost.texts(composer.window.decorView))
        (composer.binding.inputField as EditText).setText("Hello Dev")
        click(composer.binding.actionIcon)
        answer(composer)
        assertEquals("Hello Dev", me.notes[dev.ref])
        assertEquals(2, home.homeViewModel.ownInfo!!.notes_left)
        assertTrue(card.toString(), "Arjun" in card)

        // Arjun liked first: liking back is a match.
        like()
        assertTrue(me.ref in arjun.liked && arjun.ref in me.liked)
        click(dialog("Connect Dialog")!!.requireView().findViewById(R.id.send_message))
        assertNull(dialog("Connect Dialog"))
        assertEquals(3, home.binding.viewPager.currentItem)
    }

    @Test
    fun outOfLikesShowsTheUpsellAndSendsNoLike() {
        val me = member("9000000001", "Asha")
        val ravi = member("9000000002", "Ravi")
        repeat(10) { me.liked.add("deleted$it") } // today's likes, all used
        launchHome(me)

        like(first = true)
        val upsell = dialog("Out of Likes Dialog")!!
        assertTrue(AppHost.texts(upsell.requireDialog().window!!.decorView).containsAll(listOf("Out of Likes", "Upgrade Now")))
        assertFalse(ravi.ref in me.liked)
        assertTrue(card.toString(), "Ravi" in card)

        tapDialogButton("Out of Likes Dialog")
        assertEquals(R.id.buySubscriptionFragment, AppHost.destination(activity))
    }

    @Test
    fun outOfNotesOffersNotesAndSendsNone() {
        val me = member("9000000001", "Asha")
        val ravi = member("9000000002", "Ravi")
        repeat(3) { me.notes["deleted$it"] = "Hi" } // every note used
        launchHome(me)

        // A note written anyway is not sent: the plans open instead.
        var composer = openNote()
        assertTrue("Buy Notes" in AppHost.texts(composer.window.decorView))
        (composer.binding.inputField as EditText).setText("Hello Ravi")
        click(composer.binding.actionIcon)
        answer(composer)
        assertFalse(ravi.ref in me.notes)
        assertEquals(R.id.buySubscriptionFragment, AppHost.destination(activity))

        // "Buy Notes" in the composer opens the note packs.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        composer = openNote()
        click(composer.binding.rightPane)
        answer(composer)
        assertEquals(R.id.buyExtraNotesFragment, AppHost.destination(activity))
    }
}
