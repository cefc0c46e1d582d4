package com.brirafen.app.ui.home

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.profile.MatchesFragment
import app.ui.dialog.RateAppDialog
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.data.response.home.chat.ChatMessage
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.backend.BackendStandIn
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.v2.PNConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Matches tab and the chat with a match, over the PubNub stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    @get:Rule
    val running = RunningBackend()
    /**
     * A getter, so it reads the rule's backend at each use, after the rule has started it, rather
     * than once at construction.
     */
    private val backend get() = running.backend
    /**
     * Set by openMatchesAs; screen, find and visible fail if called before a test has launched the
     * app.
     */
    private lateinit var activity: SplashActivity
    private val screen get() = activity.window.decorView

    /** Asha (the first account, who messages first) and Ravi, who like each other. */
    private val asha by lazy { person("9876543210", "Asha") }
    /**
     * Reading ravi also creates asha through matchOfAsha, along with their mutual likes, so tests
     * write a bare `ravi` to seed the match before launching.
     */
    private val ravi by lazy { matchOfAsha("9876543211", "Ravi") }

    /**
     * Each account's ref goes into the other's liked set, which the backend treats as a match.
     * asha is always created first, which makes her the first account.
     */
    private fun matchOfAsha(number: String, name: String) = asha.let { asha ->
        person(number, name).also { asha.liked.add(it.ref); it.liked.add(asha.ref) }
    }

    /**
     * Only active accounts with a first name, gender and birth date are set up here; the name is
     * what rows and chat headers show.
     */
    private fun person(number: String, name: String) = backend.createAccount("+91", number).apply {
        profileState = "active"
        profile.add("general_information", JsonObject().apply {
            addProperty("first_name", name); addProperty("gender", "female"); addProperty("date_of_birth", "1995-01-01")
        })
    }

    /** Launches the app signed in as the account and opens the Matches tab. */
    private fun openMatchesAs(account: BackendStandIn.Account) {
        // The token is stored before launch so that the app starts already signed in.
        AppHost.storeToken(backend.signIn(account))
        activity = AppHost.launch().get()
        // Tab 3 is Matches; !! fails the test at once if that tab is missing.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(3)!!.view.performClick()
        // The hidden shimmer is taken to mean the list has loaded. If the view is absent, ?. keeps
        // the condition false until the 30 s limit.
        await { activity.findViewById<View>(R.id.shimmerParent)?.visibility == View.GONE }
    }

    /** Lets the app run until the condition holds (chat events arrive from other threads), at most 30 s of real time. */
    private fun await(condition: () -> Boolean) {
        // Runs the app a few steps even when the condition already holds, so pending work lands
        // first.
        AppHost.settle(5)
        val end = System.currentTimeMillis() + 30_000
        // On timeout it returns quietly, so the caller's next assertion is what reports the
        // failure.
        while (!condition() && System.currentTimeMillis() < end) AppHost.settle(1)
    }

    /** The view showing the text, once it shows. */
    private fun shown(text: String): View? {
        await { find(screen, text) != null }
        return find(screen, text)
    }

    /**
     * Depth-first search that skips hidden views together with their children, matching on exact
     * text, so "Hi Asha" does not match "Hi Asha!".
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The clickable row that shows the text. */
    private fun row(text: String): View {
        var view = shown(text) ?: throw AssertionError("\"$text\" is not on screen: ${AppHost.texts(screen)}")
        // Climbs from the text's view to the nearest ancestor that takes taps, which is the row
        // itself.
        while (!view.hasOnClickListeners()) view = view.parent as View
        return view
    }

    /** Taps the match; the first tap of an install offers the rate-app dialog instead, which the user rates low and closes. */
    private fun openChatWith(name: String) {
        row(name).performClick()
        AppHost.settle(10)
        // MatchesFragment sits two fragment levels below the nav host, inside home's pager.
        val matches = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<MatchesFragment>().firstOrNull()
        (matches?.childFragmentManager?.findFragmentByTag("Rate the app") as? RateAppDialog)?.let {
            // rate_1 is the lowest rating, and panel_three is expected to show for it before the
            // dialog is closed.
            it.requireDialog().findViewById<View>(R.id.rate_1).performClick()
            AppHost.settle(10)
            assertTrue(visible(R.id.panel_three, it.requireDialog().window!!.decorView))
            it.dismiss()
            AppHost.settle(5)
            // The first tap only opened the dialog, so the row is tapped again to reach the chat.
            row(name).performClick()
        }
        await { AppHost.destination(activity) == R.id.chatFragment }
        // Repeated after await so that a timeout fails here, naming the destination reached.
        assertEquals(R.id.chatFragment, AppHost.destination(activity))
    }

    private fun send(text: String) {
        activity.findViewById<EditText>(R.id.send_message_et).setText(text)
        activity.findViewById<View>(R.id.send_button).performClick()
        AppHost.settle()
    }

    /**
     * False also when no view with that id exists.
     */
    private fun visible(id: Int, within: View = screen) = within.findViewById<View>(id)?.visibility == View.VISIBLE

    private fun callApi(account: BackendStandIn.Account, call: String, body: String? = null) = backend.callApi(account, call, body)

    /** The other account's own chat client: its PubNub grant and channel come with its matches, as in the app. */
    private inner class OtherSide(private val account: BackendStandIn.Account) {
        // Fetched as the other account, so its grant token is the one issued to it.
        private val conversations = callApi(account, "combined_matches?page=1").getAsJsonObject("conversations")
        private val pubnub = PubNub.create(PNConfiguration.builder(UserId(account.id.toString()), "sub-key") {
            publishKey = "pub-key"
            authToken = conversations.getAsJsonObject("grant_token_pubnub").get("token").asString
        }.build())
        private val channel = "chat_${asha.id * 100000 + account.id}"

        /** Publishes as the other's app does: its ChatMessage under "data". */
        fun say(text: String) {
            val message = ChatMessage(content = text, content_v1 = text, created_at = "2026-01-01T10:00:00Z",
                sender_name = account.profile.getAsJsonObject("general_information").get("first_name").asString,
                sender_ref_id = account.ref, type = "message")
            // sync blocks until the publish completes, and settle then lets the app take in the
            // event.
            pubnub.publish(channel, mapOf("data" to message)).sync()
            AppHost.settle()
        }

        /** The chat's history as the other's chat screen fetches it: (sender, text) pairs. */
        fun history(): List<Pair<String?, String?>> =
            pubnub.fetchMessages(listOf(channel), includeMeta = true, includeMessageActions = true).sync().channels[channel].orEmpty()
                .map { item -> item.message.asJsonObject.getAsJsonObject("data").let { it.get("sender_ref_id").asString to it.get("content").asString } }
    }

    @Test
    fun matchedPairExchangeMessages() {
        ravi
        openMatchesAs(asha)
        openChatWith("Ravi")
        send("Hello Ravi")
        assertNotNull(shown("Hello Ravi"))
        val other = OtherSide(ravi)
        // Only Asha's message is on the channel, and it carries her ref as sender.
        assertEquals(listOf(asha.ref to "Hello Ravi"), other.history())

        activity.findViewById<View>(R.id.back_button).performClick()
        AppHost.settle()
        other.say("Hi Asha")
        // Back on the list, the conversation row now shows the latest message.
        assertNotNull("the conversation shows the last message", shown("Hi Asha"))
        openChatWith("Ravi")
        assertNotNull(shown("Hello Ravi"))
        assertNotNull(shown("Hi Asha"))
        other.say("How are you?")
        assertNotNull("a message arrives in the open chat", shown("How are you?"))
        // Counted so that a message delivered both live and through a history fetch would fail the
        // test.
        assertEquals("once", 1, AppHost.texts(screen).count { it == "How are you?" })
    }

    @Test
    fun onlyTheInitiatorMessagesFirst() {
        // Ravi opens the chat with Asha, who is the first account and so the one allowed to
        // message first.
        openMatchesAs(ravi)
        openChatWith("Asha")
        assertNotNull(shown("Asha gets to\nmessage first"))
        assertFalse(visible(R.id.send_message_et))
        assertTrue(visible(R.id.send_message_tv))
        assertTrue(visible(R.id.get_premium_layout))
    }

    @Test
    fun aMatchAndANewMessageStayUnreadUntilOpened() {
        ravi
        openMatchesAs(asha)
        // The unread icon is looked up inside the row, and total_connections_count counts the
        // unread conversations.
        assertTrue("a new match is unread", visible(R.id.read_unread_icon, row("Ravi")))
        assertEquals(1, callApi(asha, "own_info").get("total_connections_count").asInt)
        openChatWith("Ravi")
        activity.findViewById<View>(R.id.back_button).performClick()
        AppHost.settle()
        assertFalse(visible(R.id.read_unread_icon, row("Ravi")))
        assertEquals(0, callApi(asha, "own_info").get("total_connections_count").asInt)

        openChatWith("Ravi")
        send("Hello Ravi")
        activity.findViewById<View>(R.id.back_button).performClick()
        AppHost.settle()
        // The row now shows her own last message, which counts as read.
        assertFalse("her own message is read", visible(R.id.read_unread_icon, row("Hello Ravi")))
        OtherSide(ravi).say("Hi Asha")
        assertTrue("his answer is unread", visible(R.id.read_unread_icon, row("Hi Asha")))
        assertEquals(1, callApi(asha, "own_info").get("total_connections_count").asInt)
        openChatWith("Ravi")
        assertEquals(0, callApi(asha, "own_info").get("total_connections_count").asInt)
        activity.findViewById<View>(R.id.back_button).performClick()
        AppHost.settle()
        OtherSide(ravi).say("Are you there?")
        // Checks that the list reopened after the chat still receives live messages.
        assertTrue("the list it came back to takes new messages", visible(R.id.read_unread_icon, row("Are you there?")))
    }

    @Test
    fun theVideoCallButtonOpensTheCallOnceBothSaidYes() {
        val kiran = matchOfAsha("9876543212", "Kiran")
        OtherSide(ravi).say("Hi from Ravi")
        OtherSide(kiran).say("Hi from Kiran")
        callApi(ravi, "toggle_video_call", "{\"conversation_id\":${asha.id * 100000 + ravi.id}}")
        // Granted before launch so that the call screen can open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        openMatchesAs(asha)

        openChatWith("Kiran")
        activity.findViewById<View>(R.id.down_icon).performClick()
        assertNotNull(shown("Are you interested in a\nvideo call with Kiran?"))
        activity.findViewById<View>(R.id.video_yes).performClick()
        // With Kiran only Asha has said yes, so the waiting panel shows and the call icon stays
        // hidden.
        assertNotNull("only this side said yes", shown("Stay Tuned"))
        assertFalse(visible(R.id.video_chat_icon))
        activity.findViewById<View>(R.id.video_change_answer).performClick()
        assertNotNull("the answer is taken back", shown("Are you interested in a\nvideo call with Kiran?"))
        activity.findViewById<View>(R.id.video_yes).performClick()
        assertNotNull(shown("Stay Tuned"))
        activity.findViewById<View>(R.id.back_button).performClick()
        AppHost.settle()

        openChatWith("Ravi")
        activity.findViewById<View>(R.id.down_icon).performClick()
        assertNotNull(shown("Are you interested in a\nvideo call with Ravi?"))
        activity.findViewById<View>(R.id.video_yes).performClick()
        // With Ravi both have said yes, so the call icon appears and the question panel closes.
        await { visible(R.id.video_chat_icon) }
        assertFalse(visible(R.id.video_chat_parent))
        activity.findViewById<View>(R.id.video_chat_icon).performClick()
        AppHost.settle()
        assertEquals(R.id.videoCallFragment, AppHost.destination(activity))
    }
}
