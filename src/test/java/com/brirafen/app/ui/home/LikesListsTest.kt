package com.brirafen.app.ui.home

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.profile.InvitesFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.home.menu.RecentPassFragment
import com.brirafen.app.ui.home.menu.RequestedFragment
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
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

/**
 * The Likes tab (the notes and likes waiting for the user's answer, behind the Premium gate) and the menu's
 * Recent Passes and Your Likes (the passes and the likes waiting, with an upgrade bar without a plan), paged
 * from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class LikesListsTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    private lateinit var activity: SplashActivity
    private var lastNumber = 9000000000

    private fun member(name: String): BackendStandIn.Account = backend.createAccount("+91", (++lastNumber).toString()).apply {
        profileState = "active"
        profile.add("general_information", JsonObject().apply {
            addProperty("first_name", name)
            addProperty("date_of_birth", "1995-04-02")
        })
        profile.add("photos", JsonArray().apply { add(JsonObject().apply { addProperty("photo", "${backend.baseUrl}files/$ref.jpg") }) })
    }

    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
    private inline fun <reified T : Fragment> shown(): T = activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<T>().single()
    private val likes get() = shown<InvitesFragment>()
    private val screen get() = AppHost.texts(likes.requireView())
    private val everything get() = AppHost.texts(activity.window.decorView)

    private fun click(view: View) {
        view.performClick()
        AppHost.settle()
    }

    private fun openLikesAs(me: BackendStandIn.Account) {
        AppHost.storeToken(backend.signIn(me))
        activity = AppHost.launch().get()
        click(shown<HomeFragment>().binding.tabLayout.getTabAt(2)!!.view)
    }

    /** Taps the list's view of that id where it takes taps, else its row (a like's card holds user_name). */
    private fun tap(id: Int) {
        val list = likes.binding!!.invitesRv
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(id) != null }
        click(row.findViewById<View>(id).takeIf { it.hasOnClickListeners() } ?: row)
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
    }

    /** On the full profile of a note's sender: accepts (match) or passes, and closes the explainer that follows. */
    private fun answerNote(accept: Boolean) {
        val profile = shown<ViewProfileFragment>()
        click(if (accept) profile.binding!!.match else profile.binding!!.pass)
        val explainer = profile.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        click(explainer.requireDialog().findViewById(R.id.action_btn))
    }

    @Test
    fun premiumSeesNotesAndLikesPagesOnOpensThemAcceptsANoteAndPassesOne() {
        val me = member("Asha").apply { paidTier = "premium" }
        val karan = member("Karan")
        val mira = member("Mira")
        for (sender in listOf(karan, mira)) {
            sender.liked.add(me.ref)
            sender.notes[me.ref] = "Hello Asha"
        }
        val likers = (0..10).map { member("Liker$it").apply { liked.add(me.ref) } }
        member("Neel").apply { liked.add(me.ref); me.liked.add(ref) } // a match already
        member("Om").apply { liked.add(me.ref); me.passed.add(ref) } // passed already
        openLikesAs(me)

        // Two notes to review and the first page of likes, in the order they came; no upsell; all marked seen.
        assertTrue(screen.toString(), "Tap to review 2 notes" in screen)
        assertFalse(screen.toString(), "Upgrade Now" in screen)
        assertEquals((0..9).map { "Liker$it" }, screen.filter { it.startsWith("Liker") || it == "Neel" || it == "Om" })
        assertEquals((listOf(karan, mira) + likers).map { it.ref }.toSet(), me.seenLikes)

        // The end of the list brings the next page.
        val scroll = likes.binding!!.nestedScroll
        scroll.scrollTo(0, likes.binding!!.invitesRv.height - scroll.height)
        AppHost.settle()
        assertEquals((0..10).map { "Liker$it" }, screen.filter { it.startsWith("Liker") })

        // A like opens the liker's full profile.
        tap(R.id.user_name)
        assertEquals(R.id.profilePreviewFragment, AppHost.destination(activity))
        assertTrue("Liker0" in AppHost.texts(shown<ViewProfileFragment>().requireView()))
        back()

        // The notes open one after the other: Karan's accepted is a match, then Mira's passed is answered.
        tap(R.id.bottom_parent)
        assertTrue("Karan" in AppHost.texts(shown<ViewProfileFragment>().requireView()))
        assertTrue("Hello Asha" in AppHost.texts(shown<ViewProfileFragment>().requireView()))
        answerNote(accept = true)
        assertTrue(me.ref in karan.liked && karan.ref in me.liked)
        assertTrue("Mira" in AppHost.texts(shown<ViewProfileFragment>().requireView()))
        answerNote(accept = false)
        assertTrue(mira.ref in me.passed && mira.ref !in me.liked)
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
        assertTrue(screen.toString(), "No notes yet. Notes sent to you show here." in screen)
    }

    @Test
    fun withoutPremiumTheLikesAndNotesOfferTheUpgrade() {
        val me = member("Asha")
        member("Ravi").liked.add(me.ref)
        member("Karan").apply { liked.add(me.ref); notes[me.ref] = "Hello Asha" }
        openLikesAs(me)

        assertTrue(screen.toString(), screen.containsAll(listOf("Tap to review 1 note", "Upgrade to Premium to see who likes you", "Upgrade Now", "Ravi")))
        for (id in listOf(R.id.user_name, R.id.bottom_parent, R.id.upgrade_now)) {
            tap(id)
            assertEquals(R.id.buySubscriptionFragment, AppHost.destination(activity))
            back()
        }
    }

    /** Launches home signed in as the account and opens the menu entry (recent_pass or requested). */
    private fun openFromMenu(me: BackendStandIn.Account, entry: Int) {
        AppHost.storeToken(backend.signIn(me))
        activity = AppHost.launch().get()
        click(shown<HomeFragment>().binding.tabLayout.getTabAt(4)!!.view)
        click(activity.findViewById(entry))
    }

    @Test
    fun recentPassesListThePassesLatestFirstWithTheUpgradeBarAndOpenAProfile() {
        val me = member("Asha")
        val dev = member("Dev")
        val om = member("Om")
        member("Ravi").apply { me.liked.add(ref) }
        me.passed.addAll(listOf(dev.ref, om.ref))
        openFromMenu(me, R.id.recent_pass)

        assertEquals(R.id.recentPassFragment, AppHost.destination(activity))
        val passes = shown<RecentPassFragment>().binding!!
        assertEquals(listOf("Om", "Dev"), AppHost.texts(passes.recyclerView))
        assertTrue(everything.toString(), "Upgrade to see everyone" in everything)

        click(AppHost.laidOut(passes.recyclerView).getChildAt(1).findViewById(R.id.request_icon))
        assertEquals(R.id.profilePreviewFragment, AppHost.destination(activity))
        assertTrue("Dev" in AppHost.texts(shown<ViewProfileFragment>().requireView()))
        back()
        click(shown<RecentPassFragment>().binding!!.backImage)
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
    }

    @Test
    fun aPaidAccountSeesItsPassesWithoutTheUpgradeBar() {
        val me = member("Asha").apply { paidTier = "select" }
        me.passed.add(member("Dev").ref)
        openFromMenu(me, R.id.recent_pass)

        assertEquals(listOf("Dev"), AppHost.texts(shown<RecentPassFragment>().binding!!.recyclerView))
        assertFalse(everything.toString(), "Upgrade to see everyone" in everything)
    }

    @Test
    @Config(qualifiers = "h470dp") // a phone on which the first page fills the screen
    fun yourLikesListTheLikesAndNotesWaitingLatestFirstAndPageOn() {
        val me = member("Asha")
        (0..11).forEach { member("Liked$it").apply { me.liked.add(ref) } }
        member("Neel").apply { liked.add(me.ref); me.liked.add(ref) } // a match: no longer waiting
        member("Ravi").apply { me.liked.add(ref); me.notes[ref] = "Hi Ravi" }
        member("Dev").apply { me.passed.add(ref) }
        openFromMenu(me, R.id.requested)

        assertEquals(R.id.requestedFragment, AppHost.destination(activity))
        val list = shown<RequestedFragment>().binding!!
        val latestFirst = listOf("Ravi") + (11 downTo 0).map { "Liked$it" }
        assertEquals(latestFirst.take(10), AppHost.texts(list.recyclerView))

        // The end of the list brings the next page.
        list.fourthField.scrollTo(0, list.recyclerView.height - list.fourthField.height)
        AppHost.settle()
        assertEquals(latestFirst, AppHost.texts(AppHost.laidOut(list.recyclerView)))

        // Pulling down asks the backend again: a like sent since shows first, and the spinner stops.
        member("Zoya").apply { me.liked.add(ref) }
        list.thirdField.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(list.thirdField) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppHost.settle()
        assertEquals(listOf("Zoya", "Ravi"), AppHost.texts(list.recyclerView).take(2))
        assertFalse(list.thirdField.isRefreshing)
        click(list.footerView)
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
    }
}
