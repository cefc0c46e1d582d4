package com.brirafen.app.ui.subscriptions

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.DiscoverFragment
import app.profile.ProfileMenuFragment
import app.ui.dialog.CancelTransactionDialog
import app.ui.dialog.GenericTwoButtonDialog
import com.brirafen.app.AppHost
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.SendReplyActivity
import com.brirafen.app.ui.WebViewFragment
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.home.menu.OwnProfile
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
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
import java.net.URL
import java.time.Duration

/**
 * Buying a plan or notes from the upsells, as a member in India (weekly plans, PhonePe UPI
 * mandates and Cashfree) or elsewhere (Play): every payment ends unpaid here, and only a test's
 * code makes the account paid.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionsTest {

    @get:Rule
    val running = RunningBackend()
    private val backend get() = running.backend
    private val app by lazy { OwnProfile(backend) }
    private val plans get() = app.fragment<BuySubscriptionFragment>()

    /** Lets the app run until the condition holds (the backend answers on other threads), at most about 15 s. */
    private fun await(condition: () -> Boolean): Boolean {
        repeat(100) { if (condition()) return true else AppHost.settle(1) }
        return condition()
    }

    private fun shows(text: String) = await { text in app.texts() }

    /** Starts the app on home, which has fetched the plans. */
    private fun launch() {
        app.launch()
        assertTrue(await { app.fragments(app.activity.supportFragmentManager).any { it is HomeFragment && it.homeViewModel.subscriptionAndNotes != null } })
    }

    /** The Menu tab's first upsell card: the plans, on the Select tab. */
    private fun openPlans() {
        launch()
        app.openMenu()
        val cards = app.fragment<ProfileMenuFragment>().binding.buySubscription.viewPager.getChildAt(0) as RecyclerView
        app.click((cards.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0))
        assertEquals(R.id.buySubscriptionFragment, app.destination())
    }

    private fun tab(position: Int) {
        plans.binding.tabLayout.getTabAt(position)!!.select()
        AppHost.settle()
    }

    @Test
    fun plansComeFromTheBackendAndPlayBuysNothing() {
        openPlans()
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Browse Select members", "1  Month", "₹1999", "3 Months", "₹4997", "6 Months", "₹7996")))
        tab(0)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("1  Month", "₹299", "3 Months", "₹747")))
        assertFalse("₹1999" in app.texts())

        // Outside India the plan goes through Play, which has no store here: nothing is bought.
        app.click(plans.binding.buttonBuySubscription)
        assertEquals(R.id.buySubscriptionFragment, app.destination())
        assertTrue(backend.orders.isEmpty() && backend.mandates.isEmpty())
        assertNull(app.account.paidTier)
    }

    @Test
    @Config(qualifiers = "en-rIN")
    fun anIndianPlanIsPaidByUpiMandateWhichWaitsForApproval() {
        openPlans()
        tab(1)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("1  Week", "₹179", "3 Months", "₹1497")))
        // The starred plan is the one chosen at first.
        assertTrue(plans.binding.premiumWeekPlan3.root.isSelected)
        app.click(plans.binding.buttonBuySubscription)
        assertEquals(R.id.phonePeFragment, app.destination())
        assertTrue(app.texts().toString(), "₹1497" in app.texts())

        app.clickText("Enter UPI ID")
        val phonePe = app.fragment<PhonePeFragment>()
        app.type(phonePe.binding.enterUpiId, "asha@")
        app.click(phonePe.binding.buttonVerifyUpi, 5)
        assertTrue(app.texts().toString(), "Please enter a valid UPI ID" in app.texts())
        app.type(phonePe.binding.enterUpiId, "asha@nobank")
        app.click(phonePe.binding.buttonVerifyUpi)
        assertTrue(app.texts().toString(), shows("This UPI ID could not be verified"))

        app.type(phonePe.binding.enterUpiId, "asha@ybl")
        app.click(phonePe.binding.buttonVerifyUpi)
        assertTrue(app.texts().toString(), shows("Waiting for your approval"))
        val mandate = backend.mandates.values.single()
        assertEquals("premium_3_month" to "PENDING", mandate.get("plan").asString to mandate.get("mandate_status").asString)

        // Nobody approves it in a UPI app: the status is asked for every 10 s until the 8 minutes are up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8))
        assertTrue(app.texts().toString(), shows("The payment request timed out."))
        assertNull(app.account.paidTier)
    }

    /** Asks for Premium's month by the UPI id's mandate, which then waits for approval. */
    private fun requestMandate(): PhonePeFragment {
        openPlans()
        tab(1)
        app.click(plans.binding.premiumWeekPlan2.root)
        app.click(plans.binding.buttonBuySubscription)
        app.clickText("Enter UPI ID")
        app.type(app.fragment<PhonePeFragment>().binding.enterUpiId, "asha@okicici")
        app.click(app.fragment<PhonePeFragment>().binding.buttonVerifyUpi)
        assertTrue(app.texts().toString(), shows("Waiting for your approval"))
        return app.fragment()
    }

    @Test
    @Config(qualifiers = "en-rIN")
    fun anApprovedMandateUnlocksTheTier() {
        requestMandate()

        // The test, not the backend, approves the mandate and makes the account premium.
        app.account.paidTier = "premium"
        backend.mandates.values.single().addProperty("mandate_status", "ACTIVE")
        assertTrue(app.texts().toString(), shows("You are an Brirafen\nPremium member"))
        assertEquals(R.id.buySubscriptionFragment, app.destination())
        assertTrue(plans.homeViewModel.hasPremiumSubscription)
    }

    @Test
    @Config(qualifiers = "en-rIN")
    fun leavingAWaitingMandateAsksFirstAndLeavesItPending() {
        val phonePe = requestMandate()
        app.click(phonePe.binding.cancelButton)
        val sheet = app.fragments(app.activity.supportFragmentManager).filterIsInstance<CancelTransactionDialog>().single()
        app.clickText("Yes, cancel", sheet.requireDialog().window!!.decorView)
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Payment\npending", "Try Again")))
        assertEquals("PENDING", backend.mandates.values.single().get("mandate_status").asString)
        assertNull(app.account.paidTier)
    }

    @Test
    @Config(qualifiers = "en-rIN")
    fun anIndianPlanWithoutMandateGoesThroughCashfreeAndStaysUnpaid() {
        openPlans()
        app.click(plans.binding.selectWeekPlan4.root)
        app.click(plans.binding.buttonBuySubscription)
        assertTrue(await { backend.orders.isNotEmpty() })
        val order = backend.orders.values.single()
        assertEquals("select_6_month", order.getAsJsonObject("item").get("product_id").asString)
        // Cashfree's checkout cannot take a payment here: the member stays on the plans, unpaid.
        assertEquals(R.id.buySubscriptionFragment, app.destination())

        // An order paid by link opens its page in the app, which leads back to the plans.
        app.click(plans.binding.closeButton)
        backend.cashfreeChannel = "web"
        openPlans()
        app.click(plans.binding.selectWeekPlan4.root)
        app.click(plans.binding.buttonBuySubscription)
        assertTrue(await { app.destination() == R.id.webViewFragment })
        assertEquals(2, backend.orders.size)
        assertTrue(leavePayPage() in backend.orders.keys.map { "${backend.baseUrl}pay/$it" })
        assertTrue(await { app.destination() == R.id.buySubscriptionFragment })
        assertNull(app.account.paidTier)
    }

    @Test
    @Config(qualifiers = "en-rIN")
    fun theUpiAppsThatTakeMandatesAreOffered() {
        val upiApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.phonepe.app"; name = "Pay"; applicationInfo = ApplicationInfo() } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://mandate")), upiApp)
        openPlans()
        app.click(plans.binding.selectWeekPlan2.root)
        app.click(plans.binding.buttonBuySubscription)
        val phonePe = app.fragment<PhonePeFragment>()
        assertEquals(1, phonePe.binding.upiAppsContainer.childCount)

        app.click(phonePe.binding.upiAppsContainer.getChildAt(0))
        assertTrue(await { shadowOf(app.activity).peekNextStartedActivityForResult() != null })
        val opened = shadowOf(app.activity).nextStartedActivityForResult.intent
        assertEquals("com.phonepe.app", opened.`package`)
        assertTrue(opened.dataString!!, opened.dataString!!.startsWith("upi://mandate?") && "am=1999" in opened.dataString!!)
    }

    /** Reads the order's payment page the web view shows, and follows its link back to the app; gives the page's address. */
    private fun leavePayPage(): String {
        val webView = app.fragment<WebViewFragment>().binding!!.e as WebView
        val page = shadowOf(webView).lastLoadedUrl
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, Regex("href=\"([^\"]+)\"").find(URL(page).readText())!!.groupValues[1])
        return page
    }

    /** Discover's note composer with every note used: its "Buy Notes" opens the note packs. */
    private fun openNotePacks() {
        backend.createAccount("+91", "9000000002").apply {
            profileState = "active"
            profile.add("general_information", JsonObject().apply { addProperty("first_name", "Dev"); addProperty("date_of_birth", "1994-02-03") })
            profile.add("story", JsonPrimitive("Hi, I am Dev"))
            profile.add("photos", JsonArray().apply { add(JsonObject().apply { addProperty("photo", "${backend.baseUrl}files/dev.jpg") }) })
        }
        repeat(3) { app.account.notes["gone$it"] = "Hi" }
        launch()
        val rv = app.fragment<DiscoverFragment>().binding!!.recyclerView
        assertTrue(await { (0 until rv.childCount).any { rv.getChildAt(it).findViewById<View>(R.id.story_invite) != null } })
        app.click((0 until rv.childCount).firstNotNullOf { rv.getChildAt(it).findViewById<View>(R.id.story_invite) })
        val request = shadowOf(app.activity).nextStartedActivityForResult.intent
        val composer = Robolectric.buildActivity(SendReplyActivity::class.java, request).setup().get()
        app.click(composer.binding.rightPane)
        shadowOf(app.activity).receiveResult(request, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
        AppHost.settle()
        assertEquals(R.id.buyExtraNotesFragment, app.destination())
    }

    @Test
    @Config(qualifiers = "en-rIN-h2400dp") // a tall phone, so that Discover's card shows its story
    fun notePacksArePaidByLinkAndStayUnpaid() {
        openNotePacks()
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("5 Notes", "₹ 199", "10 Notes", "₹ 349", "20 Notes", "₹ 599")))
        app.clickText("20 Notes")
        backend.cashfreeChannel = "web"
        app.click(app.fragment<BuyExtraNotesFragment>().binding!!.buyNotes)
        assertTrue(await { app.destination() == R.id.webViewFragment })
        val order = backend.orders.values.single()
        assertEquals("notes_20", order.getAsJsonObject("item").get("product_id").asString)

        // Pay by link: the order's page opens in the app; its way back names the order, which the
        // backend does not find paid.
        assertEquals("${backend.baseUrl}pay/${order.get("order_id").asString}", leavePayPage())
        assertTrue(app.texts().toString(), shows("Confirm Payment Failed")) // a moment only
        assertEquals(R.id.buyExtraNotesFragment, app.destination())
        assertEquals(3, app.account.notes.size)
    }

    private fun confirm() {
        val dialog = app.fragments(app.activity.supportFragmentManager).filterIsInstance<GenericTwoButtonDialog>().last()
        app.clickText("Confirm", dialog.requireDialog().window!!.decorView)
    }

    @Test
    fun managingAPlanCancelsOnlyAPaidOne() {
        launch()
        // Opened as the Help Center's "Manage Subscription" opens it.
        app.fragment<NavHostFragment>().navController.navigate(R.id.open_manage_subscriptions)
        AppHost.settle()
        app.click(R.id.textview_cancel_sub)
        confirm()
        assertTrue(await { app.toast() == "You have no active subscription" })

        app.account.paidTier = "premium"
        app.click(R.id.textview_cancel_sub)
        confirm()
        assertTrue(await { app.toast() == "Subscription cancelled successfully" })
        assertTrue(app.account.subscriptionCancelled)
    }
}
