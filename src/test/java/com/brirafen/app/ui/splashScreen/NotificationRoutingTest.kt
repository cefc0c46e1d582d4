/*
 * The tests sign in one member, launch SplashActivity onto home, then replay notification taps by
 * handing new intents to the running activity and checking where it lands. Each tap's extras are
 * plain strings: a TYPE naming the route plus the data that route reads, or a JSON data field, a
 * chat channel name or an order id. Fragments are found by walking every fragment manager below
 * the activity. The payment test first walks Discover's note composer into the note packs, so that
 * an order exists for the returning intent to name.
 */
package com.brirafen.app.ui.splashScreen

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.profile.DiscoverFragment
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.SendReplyActivity
import com.brirafen.app.ui.WebViewFragment
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.home.member
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * A tapped notification reaches the running app as a new intent (the app builds none itself): its
 * extras open the screen or home tab they name.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationRoutingTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    /**
     * Created on first use, then shared by every step of the test.
     */
    private val me by lazy { backend.member("9876543210", "Asha") }
    private lateinit var controller: ActivityController<SplashActivity>
    private val activity get() = controller.get()

    /** The app started signed in, on home. */
    private fun launch() {
        AppHost.storeToken(backend.signIn(me))
        controller = AppHost.launch()
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
    }

    /** Android hands the tapped notification's intent (FLAG_ACTIVITY_CLEAR_TOP) to the running activity, as it is singleTop. */
    private fun tap(vararg extras: Pair<String, String>, rounds: Int = 30) {
        // Guards the premise: newIntent only mirrors Android's delivery while the manifest keeps
        // SplashActivity singleTop.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, activity.packageManager.getActivityInfo(activity.componentName, 0).launchMode)
        controller.newIntent(Intent(activity, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).apply { extras.forEach { putExtra(it.first, it.second) } })
        // Each tap settles the app for the given number of rounds before the test checks it; the
        // payment return passes five instead of thirty.
        AppHost.settle(rounds)
    }

    private inline fun <reified T : Fragment> fragment(): T = fragments(activity.supportFragmentManager.fragments).filterIsInstance<T>().first()

    /**
     * Walks the tree in pre-order, each fragment before its children's fragments, so fragment<T>()
     * returns the first match in that order and throws if there is none.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * The first card view that holds a story invite, or null while Discover has bound none.
     */
    private fun invite(cards: ViewGroup) = (0 until cards.childCount).firstNotNullOfOrNull { cards.getChildAt(it).findViewById<View>(R.id.story_invite) }

    /**
     * The home pager's page index: in these tests, 2 follows likes and invitations, and 3 follows
     * messages and chats.
     */
    private fun tab() = fragment<HomeFragment>().binding.viewPager.currentItem

    @Test
    fun deepLinksOpenInTheAppOrInTheBrowser() {
        launch()
        val link = "${backend.baseUrl}offer"
        tap("TYPE" to "deep_link", "NOTIFICATION_URL" to link, "NOTIFICATION_TITLE" to "An offer")
        assertEquals(R.id.webViewFragment, AppHost.destination(activity))
        assertEquals(link, shadowOf(fragment<WebViewFragment>().binding!!.e as WebView).lastLoadedUrl)

        // An outbound link leaves the app: the activity starts a view intent for the link and
        // finishes.
        tap("TYPE" to "deep_link_out", "NOTIFICATION_URL" to "https://example.com/news")
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://example.com/news"), opened.data)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun callsOpenTheirScreens() {
        launch()
        // A call's push names the caller and the call's channel (the audio call reads REFID, the others REF_ID).
        val caller = listOf("REF_ID", "REFID", "USER_NAME", "USER_IMAGE_URL", "AGORA_ACCESS_TOKEN", "AGORA_APP_ID", "AGORA_CHANNEL_NAME",
            "USER_ID", "CALL_DURATION", "USER_AVATAR", "conversation_id", "request_id").map { it to "$it of Ravi's call" }.toTypedArray()
        // All three calls carry the same extras, so TYPE alone decides the destination.
        tap("TYPE" to "video_call", *caller)
        assertEquals(R.id.videoCallFragment, AppHost.destination(activity))
        tap("TYPE" to "audio_call", *caller)
        assertEquals(R.id.audioCallFragment, AppHost.destination(activity))
        tap("TYPE" to "audio_call_new", *caller)
        assertEquals(R.id.triviaAudioCallFragment, AppHost.destination(activity))
    }

    @Test
    fun messagesAndLikesOpenTheirTabs() {
        launch()
        tap("TYPE" to "likes")
        assertEquals(2, tab())
        tap("TYPE" to "message")
        assertEquals(3, tab())
        tap("TYPE" to "invitation")
        assertEquals(2, tab())
        // A push can also carry its type inside a JSON data string, which routes like a plain
        // TYPE.
        tap("data" to "{\"type\":\"message\"}")
        assertEquals(3, tab())

        // A chat's notification leads back to the Matches tab from any screen.
        tap("TYPE" to "likes")
        // Leaving home for the web view first shows that the chat tap brings back home itself, not
        // just a change of tab.
        tap("TYPE" to "deep_link", "NOTIFICATION_URL" to "${backend.baseUrl}offer", "NOTIFICATION_TITLE" to "")
        tap("channel_name" to "chat_1")
        assertEquals(R.id.homeFragment, AppHost.destination(activity))
        assertEquals(3, tab())
    }

    @Test
    @Config(qualifiers = "en-rIN-h2400dp") // India pays by Cashfree; a tall phone shows Discover's story
    fun aPaymentReturnConfirmsItsOrder() {
        // Three notes are already sent before launch, and the count is checked again after the
        // failed payment.
        repeat(3) { me.notes["gone$it"] = "Hi" }
        // A second member gives Discover a card to show.
        backend.member("9000000002", "Dev")
        launch()
        // Out of notes, Discover's note composer offers the note packs.
        val cards = fragment<DiscoverFragment>().binding!!.recyclerView
        // Settles one round at a time, up to a hundred, until a card with its invite has been
        // bound.
        repeat(100) { if (invite(cards) == null) AppHost.settle(1) }
        invite(cards)!!.performClick()
        AppHost.settle()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // Robolectric does not run the started activity, so the composer is built from the same
        // intent and its result is handed back by hand.
        val composer = Robolectric.buildActivity(SendReplyActivity::class.java, request).setup().get()
        composer.binding.rightPane.performClick()
        shadowOf(activity).receiveResult(request, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
        AppHost.settle()
        fragment<BuyExtraNotesFragment>().binding!!.buyNotes.performClick()
        AppHost.settle()
        // The buy created exactly one order; single() fails otherwise.
        val order = backend.orders.keys.single()

        // Back from the payment, the app asks the backend about the order, which is not paid.
        tap("android.intent.extra.ORDER_ID" to order, rounds = 5)
        assertTrue(AppHost.texts(activity.window.decorView).toString(), "Confirm Payment Failed" in AppHost.texts(activity.window.decorView))
        assertEquals(R.id.buyExtraNotesFragment, AppHost.destination(activity))
        // The unpaid order adds no notes to the three already sent.
        assertEquals(3, me.notes.size)
    }
}
