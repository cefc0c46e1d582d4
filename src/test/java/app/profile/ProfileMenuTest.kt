package app.profile

import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.R
import com.brirafen.app.RunningBackend
import com.brirafen.app.ui.home.menu.OwnProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Menu tab: the member's name and completion, and the upsell cards that lead to the plans. */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuTest {

    /**
     * Before each test the rule starts the backend and sets up the phone; afterwards it stops the
     * backend.
     */
    @get:Rule
    val running = RunningBackend()
    /**
     * Built lazily, so that OwnProfile first exists inside the test, after the rule has started
     * the backend.
     */
    private val app by lazy { OwnProfile(running.backend) }

    @Test
    fun menuShowsTheMemberAndAnUpsellCardOpensItsPlan() {
        app.launch()
        app.openMenu()
        assertTrue(app.texts().containsAll(listOf("Asha", "50% profile complete", "Edit Profile")))

        // ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
        val cards = app.fragment<ProfileMenuFragment>().binding.buySubscription.viewPager.getChildAt(0) as RecyclerView
        assertEquals(3, cards.adapter!!.itemCount)
        // The click goes to the card's first child view rather than to the row itself.
        app.click((cards.findViewHolderForAdapterPosition(0)!!.itemView as ViewGroup).getChildAt(0))

        val entry = app.fragment<NavHostFragment>().navController.currentBackStackEntry!!
        assertEquals(R.id.buySubscriptionFragment, entry.destination.id)
        assertEquals("menu_tab", entry.arguments!!.getString("bought_from"))
        // The first card opens the plans screen on tab 0.
        assertEquals(0, entry.arguments!!.getInt("tab_position"))
    }
}
