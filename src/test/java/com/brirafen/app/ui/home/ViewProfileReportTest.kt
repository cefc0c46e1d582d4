/*
 * Exercises the full profile screen, the report and block flows and the chat's action sheet, all
 * against the backend held by RunningBackend. Each test seeds members and likes on the backend,
 * launches home through launchHome, then moves between tabs with taps, each followed by
 * AppHost.settle. shown finds the single fragment of a type anywhere under the activity, and
 * dialog, dialogTexts and tapDialog reach dialogs by their tag in an owner's child manager.
 * reportWithReason runs the shared part of every report, and the tests then check the backend's
 * reports, liked, passed, blocked and notes, and which screen and members remain.
 */
package com.brirafen.app.ui.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.DiscoverFragment
import app.profile.InvitesFragment
import app.profile.MatchesFragment
import app.profile.SelectFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.SendReplyActivity
import com.brirafen.app.ui.home.menu.RecentPassFragment
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A member's full profile (opened from the Select list, from a chat, from Recent Passes) and its acts; reporting and
 * blocking from Discover, from the full profile and from a chat; unmatching from a chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2400dp")
class ViewProfileReportTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    private lateinit var activity: SplashActivity

    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }
    /**
     * Finds the one fragment of type T anywhere under the activity; single() fails when it is
     * absent or there twice, so each getter below also checks that its screen is up.
     */
    private inline fun <reified T : Fragment> shown(): T = activity.supportFragmentManager.fragments.flatMap { all(it) }.filterIsInstance<T>().single()
    private val home get() = shown<HomeFragment>()
    private val likesTab get() = AppHost.texts(shown<InvitesFragment>().requireView())
    /**
     * The texts of Discover's recycler view; tests check which member names and bios appear in it.
     */
    private val card get() = AppHost.texts(shown<DiscoverFragment>().binding!!.recyclerView)
    private val profileScreen get() = shown<ViewProfileFragment>()
    private val profileTexts get() = AppHost.texts(profileScreen.binding!!.profileRv)

    private fun click(view: View) {
        view.performClick()
        AppHost.settle()
    }

    /**
     * Searches children in order and returns the first view with id found under one; throws
     * NoSuchElementException when none has it.
     */
    private fun row(list: RecyclerView, id: Int): View = (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById(id) }

    /**
     * Null when no fragment has the tag; callers add !! and so fail at once if the dialog never
     * opened.
     */
    private fun dialog(owner: Fragment, tag: String) = owner.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun dialogTexts(owner: Fragment, tag: String) = AppHost.texts(dialog(owner, tag)!!.requireDialog().window!!.decorView)

    /**
     * Finds the button by id inside the dialog's own window and clicks it like any other view.
     */
    private fun tapDialog(owner: Fragment, tag: String, button: Int) = click(dialog(owner, tag)!!.requireDialog().findViewById(button))

    /** The Select tab, unlocked as a Select plan unlocks it, and the full profile of the member named. */
    private fun openFromSelect(name: String) {
        // The view model flag is set directly, so no plan is needed for the Select list to open
        // profiles.
        home.homeViewModel.isSelectUnlocked = true
        click(home.binding.tabLayout.getTabAt(1)!!.view)
        val list = shown<SelectFragment>().binding.edgeEnd as RecyclerView
        val cell = (0 until list.childCount).map { list.getChildAt(it) }.single { name in AppHost.texts(it) }
        click(cell.findViewById(R.id.profileImage))
        assertEquals(R.id.profilePreviewFragment, AppHost.destination(activity))
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
    }

    /**
     * Flattens a view tree depth first, each parent before its children.
     */
    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private val matches get() = AppHost.texts(shown<MatchesFragment>().requireView())

    /** The Matches tab, then the chat with the match named; the first tap of an install may offer the rate-app dialog instead, which the user closes. */
    private fun openChat(name: String) {
        click(home.binding.tabLayout.getTabAt(3)!!.view)
        // Takes the first shown TextView whose text is exactly name, then climbs its parents to
        // the nearest view with a click listener, because the label itself may not be clickable.
        val tapMatch = {
            var view = views(shown<MatchesFragment>().requireView()).first { it is TextView && it.isShown && it.text.toString() == name }
            while (!view.hasOnClickListeners()) view = view.parent as View
            click(view)
        }
        tapMatch()
        // If the tap did not reach the chat, an open Rate the app dialog is dismissed and the tap
        // repeated; with no such dialog nothing is retried and the assertion below fails.
        if (AppHost.destination(activity) != R.id.chatFragment) dialog(shown<MatchesFragment>(), "Rate the app")?.let { it.dismiss(); AppHost.settle(); tapMatch() }
        assertEquals(R.id.chatFragment, AppHost.destination(activity))
    }

    /** How many chats and new matches (no message yet) the account's Matches tab gets from the backend. */
    private fun chatsAndNewMatchesOf(account: BackendStandIn.Account) = backend.callApi(account, "combined_matches?page=1").let {
        // Returns chats first, new matches second; for example [1, 0] after one message means one
        // conversation and no match still waiting for a first message.
        listOf(it.getAsJsonObject("conversations").getAsJsonArray("messages").size(), it.getAsJsonObject("active_linked_users").getAsJsonArray("users").size())
    }

    /** The chat's action sheet (three dots) and its entry: firstAction Unmatch, secondAction Block, thirdAction Report. */
    private fun chatAction(entry: Int) {
        click(activity.findViewById(R.id.three_dots))
        // The action sheet is a child of ChatFragment under the ChatActionSheetDialog tag, so its
        // buttons are tapped through that fragment.
        tapDialog(shown<ChatFragment>(), "ChatActionSheetDialog", entry)
    }

    /** The report screen's reasons, its mistake for a report with none, and a report sent with the second reason. */
    private fun reportWithReason(message: String) {
        assertEquals(R.id.reportAccountFragment, AppHost.destination(activity))
        val reasons = activity.findViewById<RecyclerView>(R.id.report_reasons_lv)
        assertEquals(listOf("Fake profile", "Inappropriate photos", "Rude behaviour"), AppHost.texts(reasons))
        // Report is tapped before any reason is chosen: the screen shows the Select Report reason
        // Dialog, and the backend must still hold no report.
        click(activity.findViewById(R.id.report_account))
        val report = shown<ReportAccountFragment>()
        assertTrue(dialogTexts(report, "Select Report reason Dialog").contains("Please choose an option before tapping 'Report'."))
        assertTrue(backend.reports.isEmpty())
        // action_btn closes that dialog so a reason can be picked.
        tapDialog(report, "Select Report reason Dialog", R.id.action_btn)

        // Child 1 is the second reason, Inappropriate photos; the message may be empty, as two
        // tests pass it.
        click(reasons.getChildAt(1))
        activity.findViewById<EditText>(R.id.optional_message).setText(message)
        click(activity.findViewById(R.id.report_account))
    }

    @Test
    fun fullProfileShowsTheMembersOwnDataAndLikesWritesAndPasses() {
        val me = backend.member("9000000001", "Asha")
        val karan = backend.member("9000000002", "Karan")
        val dev = backend.member("9000000003", "Dev")
        val arjun = backend.member("9000000004", "Arjun")
        // launchHome gives the activity every helper reads, so it comes before any of them.
        activity = backend.launchHome(me)

        openFromSelect("Karan")
        assertTrue(profileTexts.toString(), profileTexts.containsAll(listOf("Karan", "31", "Hi, I am Karan")) && "Dev" !in profileTexts)
        click(row(profileScreen.binding!!.profileRv, R.id.profileImage))
        // Tapping the photo sets the zoom dialog's imageUrl to Karan's file under the backend's
        // baseUrl.
        assertEquals("${backend.baseUrl}files/${karan.ref}.jpg", profileScreen.imageZoomDialog.imageUrl)
        assertTrue(dialog(profileScreen, "ImageZoomDialog")!!.isAdded)

        // Like: the explainer first, then the like reaches the backend and the next member shows.
        click(profileScreen.binding!!.selectLike)
        tapDialog(profileScreen, "Like Profile Dialog", R.id.action_btn)
        AppHost.settle()
        // liked holds only Karan, so the like went to the member shown and to no other.
        assertEquals(setOf(karan.ref), me.liked)
        assertTrue(profileTexts.toString(), "Hi, I am Dev" in profileTexts)

        // A note on Dev's story, written in the composer.
        click(row(profileScreen.binding!!.profileRv, R.id.story_invite))
        // Robolectric records the activity started for a result without running it, so the test
        // builds SendReplyActivity from that intent itself.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val composer = Robolectric.buildActivity(SendReplyActivity::class.java, request).setup().get()
        (composer.binding.inputField as EditText).setText("Hello Dev")
        click(composer.binding.actionIcon)
        // The composer's result is handed back to the home activity by hand, and only then does
        // the note reach the backend.
        shadowOf(activity).receiveResult(request, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
        AppHost.settle()
        assertEquals("Hello Dev", me.notes[dev.ref])
        // After the note the profile screen moves on from Dev to Arjun.
        assertTrue(profileTexts.toString(), "Hi, I am Arjun" in profileTexts)

        // Pass on the last member: the list is done and the screen closes.
        click(profileScreen.binding!!.selectPass)
        tapDialog(profileScreen, "Pass Profile Dialog", R.id.action_btn)
        AppHost.settle()
        // Arjun is last in the list, so after the pass the screen closes back to home.
        assertEquals(setOf(arjun.ref), me.passed)
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
    }

    @Test
    fun reportAndBlockFromDiscoverDropTheMember() {
        val me = backend.member("9000000001", "Asha")
        val ravi = backend.member("9000000002", "Ravi")
        // Karan has already liked Asha, so he shows on the Likes tab, tab index 2.
        val karan = backend.member("9000000003", "Karan").apply { liked.add(me.ref) }
        backend.member("9000000004", "Dev")
        activity = backend.launchHome(me)
        click(home.binding.tabLayout.getTabAt(2)!!.view)
        assertTrue(likesTab.toString(), "Karan" in likesTab)
        click(home.binding.tabLayout.getTabAt(0)!!.view)
        assertTrue(card.toString(), "Ravi" in card)

        // layoutGetVerified in the Discover card opens the report-or-block sheet, whose
        // firstAction is Report.
        click(row(shown<DiscoverFragment>().binding!!.recyclerView, R.id.layoutGetVerified))
        tapDialog(shown<DiscoverFragment>(), "Report Block Action bottom sheet dialog", R.id.firstAction)
        reportWithReason("Fake photos")

        assertEquals(1, backend.reports.size)
        val report = backend.reports.single()
        // The report carries Ravi's ref, id 2 for the second reason picked, and the typed message.
        assertEquals(listOf(ravi.ref, "2", "Fake photos"), listOf("ref", "id", "message").map { report.get(it).asString })
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
        // The report takes Ravi off Discover, and Karan takes the card.
        assertTrue(card.toString(), "Karan" in card && "Ravi" !in card)

        // Block from Discover: the explanation, then the block; the next member shows.
        click(row(shown<DiscoverFragment>().binding!!.recyclerView, R.id.layoutGetVerified))
        tapDialog(shown<DiscoverFragment>(), "Report Block Action bottom sheet dialog", R.id.secondAction)
        tapDialog(shown<DiscoverFragment>(), "Block Profile", R.id.action_btn)
        // blocked holds Ravi as well as Karan; the report above is the only other act on Ravi.
        assertEquals(setOf(ravi.ref, karan.ref), me.blocked)
        assertTrue(card.toString(), "Dev" in card && "Karan" !in card)
        // Karan's like has left the Likes tab too.
        click(home.binding.tabLayout.getTabAt(2)!!.view)
        assertFalse(likesTab.toString(), "Karan" in likesTab)
    }

    @Test
    fun reportAndBlockFromTheFullProfileMoveOnAndDropTheMembersEverywhere() {
        val me = backend.member("9000000001", "Asha")
        backend.member("9000000002", "Karan")
        val dev = backend.member("9000000003", "Dev")
        val arjun = backend.member("9000000004", "Arjun")
        backend.member("9000000005", "Ravi")
        activity = backend.launchHome(me)

        // Report from the full profile: back on it, showing the next member of the list.
        openFromSelect("Dev")
        click(profileScreen.binding!!.toolbarThreeDots)
        // The full profile's three-dot menu opens the Action bottom sheet dialog, where
        // firstAction reports.
        tapDialog(profileScreen, "Action bottom sheet dialog", R.id.firstAction)
        reportWithReason("")
        assertEquals(dev.ref, backend.reports.single().get("ref").asString)
        // Unlike the Discover report, this one returns to the profile screen, which now shows the
        // next member.
        assertEquals(R.id.profilePreviewFragment, AppHost.destination(activity))
        assertTrue(profileTexts.toString(), "Hi, I am Arjun" in profileTexts)

        // Block: the explanation, then the block; the next member shows.
        click(profileScreen.binding!!.toolbarThreeDots)
        tapDialog(profileScreen, "Action bottom sheet dialog", R.id.secondAction)
        assertTrue(dialogTexts(profileScreen, "Block Profile").contains("Block Now"))
        tapDialog(profileScreen, "Block Profile", R.id.action_btn)
        // Both Dev, reported, and Arjun, blocked, are in blocked.
        assertEquals(setOf(dev.ref, arjun.ref), me.blocked)
        assertTrue(profileTexts.toString(), "Hi, I am Ravi" in profileTexts)

        // Home again: Discover still starts with Karan, and after him comes Ravi.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        click(home.binding.tabLayout.getTabAt(0)!!.view)
        assertTrue(card.toString(), "Hi, I am Karan" in card)
        click(shown<DiscoverFragment>().binding!!.actionIcon)
        tapDialog(shown<DiscoverFragment>(), "Pass Profile Dialog", R.id.action_btn)
        // Passing Karan shows Ravi, so Dev and Arjun are skipped in Discover too.
        assertTrue(card.toString(), "Hi, I am Ravi" in card)
    }

    @Test
    fun unmatchAndBlockFromTheChatEndTheMatchForBoth() {
        val me = backend.member("9000000001", "Asha")
        val ravi = backend.member("9000000002", "Ravi")
        val dev = backend.member("9000000003", "Dev")
        // Each side likes the other, which makes Ravi and Dev matches of Asha.
        for (match in listOf(ravi, dev)) { me.liked.add(match.ref); match.liked.add(me.ref) }
        activity = backend.launchHome(me)

        // A message, then the unmatch: its explanation, then home; the match and its chat are gone for both.
        openChat("Ravi")
        activity.findViewById<EditText>(R.id.send_message_et).setText("Hello Ravi")
        click(activity.findViewById(R.id.send_button))
        // Seen from Ravi's side: one conversation with a message and no new match.
        assertEquals(listOf(1, 0), chatsAndNewMatchesOf(ravi))
        chatAction(R.id.firstAction)
        assertTrue(dialogTexts(shown<ChatFragment>(), "Unmatch Profile").contains("Unmatch Now"))
        tapDialog(shown<ChatFragment>(), "Unmatch Profile", R.id.action_btn)
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
        assertTrue(matches.toString(), "Dev" in matches && "Ravi" !in matches)
        // The unmatch clears both lists for Ravi, not only Asha's screen.
        assertEquals(listOf(0, 0), chatsAndNewMatchesOf(ravi))
        // Liked again, they are a new match whose chat starts empty.
        me.liked.add(ravi.ref); ravi.liked.add(me.ref)
        // Mutual likes again give a new match with no messages.
        assertEquals(listOf(0, 1), chatsAndNewMatchesOf(ravi))

        // Block: its explanation, then home without the match.
        openChat("Dev")
        chatAction(R.id.secondAction)
        tapDialog(shown<ChatFragment>(), "Block Profile", R.id.action_btn)
        assertEquals(setOf(dev.ref), me.blocked)
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
        assertFalse(matches.toString(), "Dev" in matches)
    }

    @Test
    fun fromTheChatTheFullProfileShowsTheMatchAndAReportEndsTheMatch() {
        val me = backend.member("9000000001", "Asha")
        backend.member("9000000002", "Karan")
        val ravi = backend.member("9000000003", "Ravi")
        me.liked.add(ravi.ref); ravi.liked.add(me.ref)
        activity = backend.launchHome(me)
        // Karan's full profile is opened and closed first, so a profile has been seen before the
        // chat opens one.
        openFromSelect("Karan")
        back()

        // The match's name in the chat opens the match's own full profile, not the one seen last.
        openChat("Ravi")
        click(activity.findViewById(R.id.partner_name))
        assertEquals(R.id.profilePreviewFragment, AppHost.destination(activity))
        assertTrue(profileTexts.toString(), profileTexts.containsAll(listOf("Ravi", "Hi, I am Ravi")) && "Karan" !in profileTexts)
        back()

        // thirdAction of the chat sheet is Report.
        chatAction(R.id.thirdAction)
        reportWithReason("Rude")
        assertEquals(listOf(ravi.ref, "Rude"), listOf("ref", "message").map { backend.reports.single().get(it).asString })
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
        // The reported match leaves the Matches tab.
        assertFalse(matches.toString(), "Ravi" in matches)
    }

    @Test
    fun aReportFromAProfileOpenedInRecentPassesReturnsThereWithoutIt() {
        val me = backend.member("9000000001", "Asha")
        val dev = backend.member("9000000002", "Dev")
        val om = backend.member("9000000003", "Om")
        // Both members are already passed, so Recent Passes lists them.
        me.passed.addAll(listOf(dev.ref, om.ref))
        activity = backend.launchHome(me)
        // Tab index 4 holds the recent_pass entry.
        click(home.binding.tabLayout.getTabAt(4)!!.view)
        click(activity.findViewById(R.id.recent_pass))
        // request_icon in the second row opens that row's profile, which the next line shows is
        // Dev's.
        click(AppHost.laidOut(shown<RecentPassFragment>().binding!!.recyclerView).getChildAt(1).findViewById(R.id.request_icon))
        assertTrue(profileTexts.toString(), "Hi, I am Dev" in profileTexts)

        click(profileScreen.binding!!.toolbarThreeDots)
        tapDialog(profileScreen, "Action bottom sheet dialog", R.id.firstAction)
        reportWithReason("")
        assertEquals(dev.ref, backend.reports.single().get("ref").asString)
        // The report returns to Recent Passes, whose list now holds only Om.
        assertEquals(R.id.recentPassFragment, AppHost.destination(activity))
        assertEquals(listOf("Om"), AppHost.texts(shown<RecentPassFragment>().binding!!.recyclerView))
    }
}
