/*
 * One TabLayout listener serves three owners, chosen by kind: 0 for HomeFragment's tabs, 1 for
 * BuySubscriptionFragment's plan tabs, and anything else for a ViewPager2. For home, selecting a
 * tab records the previous and new index in homeViewModel, sends a tab_viewed analytics event and
 * logs a per-tab event. Unselecting passes the tab to configureTabView, and reselecting scrolls
 * that tab's content to the top. For subscriptions, selecting a tab switches the plan layout,
 * perks, theme, selection flags and membership state, then rebuilds the pricing page. For the
 * pager, it moves to the tab's page with animation.
 */
package app.profile

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import app.chat.ProfileUtils
import com.google.android.material.tabs.TabLayout
import com.brirafen.app.R
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.subscriptions.BuySubscriptionFragment

internal class TabSelectionListener(
    private val owner: Any,
    private val kind: Int,
) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        when (kind) {
            // Only home tabs react to unselection.
            0 -> if (tab != null) (owner as HomeFragment).configureTabView(tab)
            else -> {}
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // Subscription and pager tabs ignore reselection.
        if (kind != 0) return
        val fragment = owner as HomeFragment
        // Reselecting a tab scrolls its content back to the top
        when (tab?.position) {
            0 -> fragment.homeViewModel.homeTab?.scrollToTop()
            1 -> fragment.homeViewModel.selectTab?.let {
                ((it as SelectFragment).binding.edgeEnd as RecyclerView).smoothScrollToPosition(0)
            }
            2 -> fragment.homeViewModel.likesTab?.let {
                (it as InvitesFragment).binding?.let { binding ->
                    val scrollView = binding.nestedScroll as NestedScrollView
                    // Scrolling by the negative of the current offsets returns to the origin.
                    // Example: scrollY 800 gives dy -800.
                    scrollView.smoothScrollBy(0 - scrollView.scrollX, 0 - scrollView.scrollY)
                }
            }
            3 -> fragment.homeViewModel.matchesTab?.scrollToTop()
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        when (kind) {
            0 -> {
                if (tab != null) {
                    val fragment = owner as HomeFragment
                    // Must read selectedTab before it is overwritten, or previous and current
                    // would be equal. Example: going from tab 1 to 3 leaves previous 1, selected
                    // 3.
                    fragment.homeViewModel.previousTabIndex.value = fragment.homeViewModel.selectedTab.value
                    fragment.homeViewModel.selectedTab.value = tab.position
                    fragment.homeViewModel.viewPagerPosition.value = tab.position

                    val metadata = HashMap<String, Any?>()
                    metadata["session_id"] = fragment.homeViewModel.sessionId
                    // Both tab names come from tabNameOf applied to the stored indexes.
                    metadata["tab_name"] = HomeFragment.tabNameOf(fragment.homeViewModel.selectedTab.value)
                    metadata["source"] = HomeFragment.tabNameOf(fragment.homeViewModel.previousTabIndex.value)

                    val eventMap = HashMap<String, Any?>()
                    eventMap["event_type"] = "tab_viewed"
                    metadata["app"] = fragment.resources.getString(R.string.appScheme)
                    // user_id is left out when userId is null.
                    fragment.homeViewModel.userId?.let { eventMap["user_id"] = it.toInt() }
                    eventMap["occurred_at"] = ProfileUtils.formatMillisDate(System.currentTimeMillis())
                    eventMap["metadata"] = metadata

                    fragment.homeViewModel.sendAnalyticsEvent(eventMap)
                    // Tab 0 logs nothing here; only positions 1 to 4 have an event.
                    when (tab.position) {
                        1 -> fragment.eventLogger.logEvent("opened_select")
                        2 -> fragment.eventLogger.logEvent("opened_likes_tab")
                        3 -> fragment.eventLogger.logEvent("opened_matches")
                        4 -> fragment.eventLogger.logEvent("menu_tap")
                    }
                }
            }
            1 -> {
                if (tab != null) {
                    val fragment = owner as BuySubscriptionFragment
                    val vm = fragment.homeViewModel
                    val binding = fragment.binding
                    // Subscribers get two plan tabs (0 premium, 1 select); others get three (0
                    // plus, 1 premium, 2 select), so a position means a different plan depending
                    // on subscription.
                    if (vm.hasPremiumSubscription) {
                        when (tab.position) {
                            0 -> {
                                // The chosen plan's layout is passed first, and the other two
                                // follow.
                                fragment.showOnlyFirstView(binding.layoutPremium, binding.layoutPlus, binding.layoutSelect)
                                fragment.updatePerksList("premium")
                                fragment.eventLogger.logEvent("purchase_premium")
                                fragment.selectedPlanIndex = fragment.premiumPlanType
                                fragment.isPlusSelected = false
                                // Exactly one of the three flags ends up true in every branch.
                                fragment.isPremiumSelected = true
                                fragment.isSelectSelected = false
                                fragment.applySelectTheme()
                                // Flag pairs per plan: premium (true, false), select (false,
                                // true), plus (false, false).
                                fragment.updatePlanSelection(fragment.premiumPlanType, true, false)
                                // Only subscribers on the premium tab see this message and the
                                // hasPremium view; their select tab hides it.
                                binding.premiumMessageText.text = "You are ${fragment.appArticle} ${fragment.appName}\nPremium member"
                                binding.hasPremium.visibility = View.VISIBLE
                                fragment.computeProratedPrices()
                                // In every branch updateMembershipState gets the tab's own
                                // position: 0 or 1 for subscribers, 0 to 2 for others.
                                fragment.updateMembershipState(0)
                            }

                            1 -> {
                                fragment.showOnlyFirstView(binding.layoutSelect, binding.layoutPlus, binding.layoutPremium)
                                fragment.updatePerksList("select")
                                fragment.eventLogger.logEvent("purchase_select")
                                fragment.selectedPlanIndex = fragment.selectPlanType
                                fragment.isPlusSelected = false
                                fragment.isPremiumSelected = false
                                fragment.isSelectSelected = true
                                fragment.applyPremiumTheme()
                                fragment.updatePlanSelection(fragment.selectPlanType, false, true)
                                binding.hasPremium.visibility = View.GONE
                                fragment.computeProratedPrices()
                                fragment.updateMembershipState(1)
                            }
                        }
                    } else {
                        when (tab.position) {
                            0 -> {
                                // The plus plan sets its layout after the flags and, unlike the
                                // other plans, does not call computeProratedPrices.
                                fragment.updatePerksList("plus")
                                fragment.eventLogger.logEvent("purchase_plus")
                                fragment.selectedPlanIndex = fragment.plusPlanType
                                fragment.isPlusSelected = true
                                fragment.isPremiumSelected = false
                                fragment.isSelectSelected = false
                                fragment.showOnlyFirstView(binding.layoutPlus, binding.layoutPremium, binding.layoutSelect)
                                fragment.applyPlusTheme()
                                fragment.updatePlanSelection(fragment.plusPlanType, false, false)
                                fragment.updateMembershipState(0)
                            }

                            1 -> {
                                fragment.showOnlyFirstView(binding.layoutPremium, binding.layoutPlus, binding.layoutSelect)
                                fragment.updatePerksList("premium")
                                fragment.eventLogger.logEvent("purchase_premium")
                                fragment.selectedPlanIndex = fragment.premiumPlanType
                                fragment.isPlusSelected = false
                                fragment.isPremiumSelected = true
                                fragment.isSelectSelected = false
                                fragment.applySelectTheme()
                                fragment.updatePlanSelection(fragment.premiumPlanType, true, false)
                                fragment.computeProratedPrices()
                                fragment.updateMembershipState(1)
                            }

                            2 -> {
                                fragment.showOnlyFirstView(binding.layoutSelect, binding.layoutPlus, binding.layoutPremium)
                                fragment.updatePerksList("select")
                                fragment.eventLogger.logEvent("purchase_select")
                                fragment.selectedPlanIndex = fragment.selectPlanType
                                fragment.isPlusSelected = false
                                fragment.isPremiumSelected = false
                                fragment.isSelectSelected = true
                                fragment.applyPremiumTheme()
                                fragment.updatePlanSelection(fragment.selectPlanType, false, true)
                                fragment.computeProratedPrices()
                                fragment.updateMembershipState(2)
                            }
                        }
                    }
                    // Runs for any position, including one that matches no branch.
                    fragment.setupPricingPage(true)
                }
            }
            else -> (owner as ViewPager2).setCurrentItem(tab!!.position, true)
        }
    }
}
