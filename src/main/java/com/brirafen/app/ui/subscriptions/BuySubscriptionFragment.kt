/*
 * Shows a purchase page for three subscription tiers (Plus, Premium, Select) as tabs, each with a
 * row of plan cards, a perks list, a disclaimer and a buy button, and sends the user to Google
 * Play billing or a Cashfree order. onViewCreated reads homeViewModel.subscriptionAndNotes. If it
 * is missing, it asks for it and leaves the build to the buySubscriptionViewModel observers;
 * otherwise it calls setupPricingPage and then setupTabs. setupPricingPage computes upgrade
 * prices, picks the default card, wires the buttons and fills the card labels through LiveData.
 * The tab and card handlers then keep the shared state in step: the three tier flags, the per-tier
 * plan types and selectedPlanIndex. Payment success comes back through
 * homeViewModel.onPurchaseCompleted, which logs the purchase and refreshes the user's own info.
 */
package com.brirafen.app.ui.subscriptions

import app.ui.adapter.PerksAdapter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.HiltBaseFragment
import com.android.billingclient.api.ProductDetails as ProductDetailsModel
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuySubscriptionViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.android.material.tabs.TabLayout
import app.ui.binding.PlanItemBinding
import app.ui.binding.SubscriptionBinding
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import app.billing.BillingManager
import app.subscriptions.BuySubscriptionFragmentArgs
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.chat.CashfreePaymentLauncher
import app.refs.FragmentRef
import app.profile.TabSelectionListener
import app.subscriptions.SubscriptionCtaClickListener
import androidx.core.os.bundleOf
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.subscriptions.CashFreeResponse
import com.cashfree.pg.core.api.CFSession

/**
 * Fragment for the purchase page. Most of its methods read `binding` and `subscriptionResponse`
 * with `!!`, so they may only run between onViewCreated and onDestroyView, and only after the
 * subscription data has loaded.
 */
class BuySubscriptionFragment : HiltBaseFragment(29) {

    /**
     * Receives the user ID from homeViewModel, the purchase_* and purchases events, and the
     * purchase value in onPurchaseSuccess.
     */
    @Inject
    lateinit var eventLogger: EventLogger
    /**
     * Holds the view binding only while a view exists. onDestroyView clears it unless
     * keepViewBinding is set.
     */
    private var _binding: SubscriptionBinding? = null
    /**
     * Throws a NullPointerException if read after onDestroyView has cleared _binding, so callbacks
     * that can outlive the view must not touch it.
     */
    val binding get() = _binding!!
    /**
     * Set in onViewCreated and null before then; the close button and the web payment route use it
     * through safe calls.
     */
    var navController: NavController? = null
    /**
     * Index of the chosen plan card within its tier, 0 to 3. setupPricingPage sets it from the
     * server's period and each card click overwrites it. launchBillingFlow treats null as 1.
     */
    var selectedPlanIndex: Int? = null

    /**
     * Fragment-scoped model; its order, plans, coupon, payment, status, receipt and processing
     * streams are observed in onViewCreated.
     */
    val buySubscriptionViewModel: BuySubscriptionViewModel by viewModels()

    /**
     * Fragment-scoped model used to request the subscription data and to refresh the user's own
     * info after a purchase.
     */
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels()

    /**
     * Shared with the activity. It holds the subscription data, the plan and Play product lists
     * per tier, the user's current tier flags, the user and session IDs, and the purchase
     * callbacks.
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * Exactly one of these three flags is set true by the tab handling. computeProratedPrices and
     * the label fill test Premium first, then Select, and treat everything else as Plus.
     */
    var isPlusSelected: Boolean = false
    var isPremiumSelected: Boolean = false
    var isSelectSelected: Boolean = false
    /**
     * Local copy of homeViewModel.subscriptionAndNotes, refreshed by every state observer.
     * setupPricingPage, updatePlanSelection and computeProratedPrices dereference it with `!!`.
     */
    var subscriptionResponse: SubscriptionAndNotesResponse? = null
    /**
     * Play product details searched by launchBillingFlow. While it is null, tapping the Play
     * banner does nothing.
     */
    var skuDetailsList: List<ProductDetailsModel>? = null
    /**
     * When true, onDestroyView keeps the binding. onResume and a failed order both set it back to
     * false, so one setting covers at most one view teardown.
     */
    var keepViewBinding: Boolean = false

    /**
     * Tier index in the order used by onViewCreated: 0 is Select, 1 is Premium and 2 is Plus.
     * setupTabs converts it to a tab position, which uses a different order.
     */
    private var selectedTabIndex = 0
    /**
     * Becomes true after the first pricing_page_impressions event, so later setupPricingPage calls
     * do not log it again for this fragment instance.
     */
    private var isPendingNavigation = false

    private val args: BuySubscriptionFragmentArgs by navArgs()
    /**
     * Highlighted card index per tier, 0 to 3. Each starts at 1, is set to 2 or 1 by
     * setupPricingPage when the server gives no period, and is set by card clicks.
     */
    var premiumPlanType = 1
    var selectPlanType = 1
    var plusPlanType = 1
    /**
     * Play product details per tier, copied from homeViewModel. buildPlanLabels pairs them by
     * position with the matching backend plan list, so both lists must be in the same order.
     */
    var plusSkuDetails: List<ProductDetailsModel> = emptyList()
    var premiumSkuDetails: List<ProductDetailsModel> = emptyList()
    var selectSkuDetails: List<ProductDetailsModel> = emptyList()
    /**
     * Backend plan items per tier, copied from homeViewModel; their period and price fill the card
     * labels.
     */
    var plusProducts: List<SubscriptionItem> = emptyList()
    var premiumProducts: List<SubscriptionItem> = emptyList()
    var selectProducts: List<SubscriptionItem> = emptyList()
    /**
     * Plans that launchBillingFlow indexes with selectedPlanIndex. It stays empty unless something
     * else fills it.
     */
    var subscriptionItems: List<SubscriptionItem> = emptyList()
    /**
     * Card labels per tier as (label, price) pairs. setupPricingPage registers the observers that
     * write them into the cards, and then posts the selected tier's list.
     */
    private val plusTextViewsLiveData = MutableLiveData<List<Pair<String, String>>>()
    private val premiumTextViewsLiveData = MutableLiveData<List<Pair<String, String>>>()
    private val selectTextViewsLiveData = MutableLiveData<List<Pair<String, String>>>()
    /**
     * Purchase amount in whole currency units and its ISO code, both as strings, used by
     * onPurchaseSuccess. launchBillingFlow overwrites it when Play reports a one-time price.
     */
    var priceAndCurrency: Pair<String, String> = Pair("0", "INR")
    /**
     * Taken from the boughtFrom navigation argument and sent with the impression and
     * payment_successful events.
     */
    var source: String = ""
    /**
     * When not -1, onViewCreated uses this tab instead of the navigation argument.
     */
    var pendingTabIndex: Int = -1
    /**
     * Upgrade amount with its period suffix and no currency symbol, for example "150.00/mo".
     * updateMembershipState writes it for upgrade cases.
     */
    var upgradePriceText = ""
    /**
     * The app name and its article build the "You are a/an … member" messages in
     * updateMembershipState.
     */
    var appName = ""
    var appArticle = ""
    /**
     * (currency symbol, whole-unit price per month) for upgrading to Premium or Select, filled by
     * computeProratedPrices. ("", 0) means no matching plans were found.
     */
    private var premiumUpgradePrice = Pair("", 0)
    private var selectUpgradePrice = Pair("", 0)
    private var isStatusBarLight = true

    /**
     * Drops the binding so the destroyed view can be released. With keepViewBinding set, binding
     * stays readable after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!keepViewBinding) {
            _binding = null
        }
    }

    /**
     * Resets the keep flag so the next view teardown releases the binding as usual.
     */
    override fun onResume() {
        super.onResume()
        keepViewBinding = false
    }

    /**
     * State observers are registered before the possible early return. That way a later emission
     * can still build the page once homeViewModel.subscriptionAndNotes has been loaded.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binding must come first, because every later step in this method and in setupPricingPage
        // reads it.
        _binding = SubscriptionBinding.bind(view)
        navController = findNavController()
        // The payment screens it opens hand back the tab to show on return (pendingTabIndex).
        homeViewModel.buySubscriptionRef = FragmentRef(this, 29)

        // Forwards each user ID emission so analytics events are tied to the signed-in user.
        homeViewModel.userIdUpdates.observe(viewLifecycleOwner) {
            eventLogger.setUserID(it)
        }
        // All seven state observers do the same thing: they re-read the shared subscription data
        // and rebuild the page with isUpdate true, and they do nothing while that data is still
        // null. A stream that already holds a value is delivered when the view starts, so
        // setupPricingPage can run again soon after the first build.
        buySubscriptionViewModel.plans.observe(viewLifecycleOwner) {
            subscriptionResponse = homeViewModel.subscriptionAndNotes
            if (subscriptionResponse != null) setupPricingPage(true)
        }
        buySubscriptionViewModel.order.observe(viewLifecycleOwner) {
            subscriptionResponse = homeViewModel.subscriptionAndNotes
            if (subscriptionResponse != null) setupPricingPage(true)
        }
        buySubscriptionViewModel.coupon.observe(viewLifecycleOwner) {
            subscriptionResponse = homeViewModel.subscriptionAndNotes
            if (subscriptionResponse != null) setupPricingPage(true)
        }
        buySubscriptionViewModel.payment.observe(viewLifecycleOwner) {
            subscriptionResponse = homeViewModel.subscriptionAndNotes
            if (subscriptionResponse != null) setupPricingPage(true)
        }
        buySubscriptionViewModel.mutableStatus.observe(viewLifecycleOwner) {
            subscriptionResponse = homeViewModel.subscriptionAndNotes
            if (subscriptionResponse != null) setupPricingPage(true)
        }
        buySubscriptionViewModel.receipt.observe(viewLifecycleOwner) {
            subscriptionResponse = homeViewModel.subscriptionAndNotes
            if (subscriptionResponse != null) setupPricingPage(true)
        }
        buySubscriptionViewModel.processing.observe(viewLifecycleOwner) {
            subscriptionResponse = homeViewModel.subscriptionAndNotes
            if (subscriptionResponse != null) setupPricingPage(true)
        }
        // The Cashfree order of the chosen plan (SubscriptionCtaClickListener): the purchase loader
        // shows while it is made, then it is paid where its channel says: in the app's web view
        // (payment_link) or in Cashfree's checkout. A failed order lets the button start another.
        buySubscriptionViewModel.order.observe(viewLifecycleOwner) {
            // The purchase loader is shown only while the order is Loading. Success and Error both
            // hide it.
            homeViewModel.purchaseLoader?.invoke(it is ApiResponse.Loading)
            if (it is ApiResponse.Error) {
                keepViewBinding = false
                // Shows the server's error message, or the generic something_went_wrong text when
                // the message is empty. The button stays usable for a new order.
                ProfileUtils.showOfflinePopup(requireContext(), binding.root, it.errorResponse.message.ifEmpty { getString(R.string.something_went_wrong) })
            }
            // Stops here for Loading, Error, a null emission, or Success data that is not a
            // CashFreeResponse.
            val order = (it as? ApiResponse.Success<*>)?.data as? CashFreeResponse ?: return@observe
            // Resets the shared order before paying. A null that this reset may emit hides the
            // loader and stops at the cast above, so no payment starts from it.
            buySubscriptionViewModel.mutableOrder.value = null
            // The channel "web" opens the in-app web view at payment_link and passes the current
            // tab so the page can come back to it. Any other channel starts the Cashfree SDK in
            // production with the session and order IDs, using empty strings when they are null.
            if (order.channel == "web") {
                navController?.navigate(R.id.webView, bundleOf("url" to order.payment_link, "is_from_subscription_screen" to true, "tab_position" to binding.tabLayout.selectedTabPosition))
            } else {
                CashfreePaymentLauncher.startPayment(requireContext(), CFSession.Environment.PRODUCTION, order.payment_session_id.orEmpty(), order.order_id.orEmpty())
            }
        }

        // Fetch the app name from resources
        appName = resources.getString(R.string.app_name)

        // Determine the correct indefinite article ('a' or 'an') dynamically
        appArticle = if (listOf("Neetho", "Neene").contains(appName)) {
            "a"
        } else {
            "an"
        }

        // Close leaves the page by popping the navigation back stack.
        binding.closeButton.setOnClickListener {
            navController?.popBackStack()
        }

        // Replaces any previous profile refresh callback with one that does nothing.
        homeViewModel.onProfileRefresh = {
        }
        // Example: pendingTabIndex -1 with tabPosition 2 from the arguments gives selectedTabIndex
        // 2, which selects Plus below.
        selectedTabIndex = if (pendingTabIndex != -1) {
            pendingTabIndex
        } else {
            args.tabPosition // Use position from arguments if none provided
        }

        // A value outside 0 to 2 leaves all three flags false. The label fill then falls through
        // to the Plus branch.
        when (selectedTabIndex) {
            0 -> {
                // Select tab selected
                isPlusSelected = false
                isPremiumSelected = false
                isSelectSelected = true
            }

            1 -> {
                // Premium tab selected
                isPlusSelected = false
                isPremiumSelected = true
                isSelectSelected = false
            }

            2 -> {
                // Plus tab selected
                isPlusSelected = true
                isPremiumSelected = false
                isSelectSelected = false
            }
        }
        val sourceValue = args.boughtFrom
        source = sourceValue
        subscriptionResponse = homeViewModel.subscriptionAndNotes
        // Without subscription data the page cannot be built. It asks for the data with the device
        // country as device_locale and returns before setupPricingPage and setupTabs. From then on
        // only the state observers build the page, and they call setupPricingPage alone.
        if (subscriptionResponse == null) {
            val locale = ProfileUtils.getCountryCode(requireContext())
            val params = hashMapOf(
                "device_locale" to locale
            )

            homeFragmentViewModel.getSubscriptionAndNote(params)
            return
        }
        setupPricingPage(isUpdate = false)
        setupTabs()
    }

    /**
     * Builds or refreshes the pricing page from subscriptionResponse, which must not be null
     * because show_weekly is read with `!!`. isUpdate is false only on the first build from
     * onViewCreated; the observers and the tab listener pass true. Each call recomputes upgrade
     * prices and the default card, rewires every click handler and registers new label observers.
     */
    fun setupPricingPage(isUpdate: Boolean) {
        // The impression event is sent once per fragment instance, however many times the page is
        // rebuilt.
        if (!isPendingNavigation) {
            isPendingNavigation = true
            val propertyObject = HashMap<String, Any?>()
            propertyObject["session_id"] = homeViewModel.sessionId
            subscriptionResponse?.let {
                propertyObject["is_indian"] = it.is_indian
                // Converts the tier index to its analytics name: 0 is concierge, 1 is premium and
                // 2 is plus. Any other value is reported as premium.
                val selectedTabName = when (selectedTabIndex) {
                    0 -> "concierge"
                    1 -> "premium"
                    2 -> "plus"
                    else -> "premium"
                }
                propertyObject["clicked_plan"] = selectedTabName
            }
            propertyObject["source"] = source
            // trackEvent adds the app key to this map and sends it with the user ID and a
            // timestamp.
            trackEvent("pricing_page_impressions", propertyObject)
        }

        // Recomputed on every call so the upgrade prices follow the tier flags that are current at
        // this moment.
        computeProratedPrices()

        // True if the user holds any tier at all.
        val anyModePaidUser =
            homeViewModel.hasPlusSubscription || homeViewModel.hasPremiumSubscription || homeViewModel.hasSelectSubscription
        // The Play banner is visible only for Indian users with no current subscription. A null
        // response gives false here, and the banner's visibility is then left unchanged.
        val showIndianBanner = subscriptionResponse?.let {
            val isIndian = it.is_indian
            isIndian && !anyModePaidUser
        } ?: false
        if (subscriptionResponse != null) {
            binding.imageViewPayViaPlayStore.visibility = if (showIndianBanner) View.VISIBLE else View.GONE
        }

        // Throws a NullPointerException if the subscription data has not loaded. Every caller must
        // check subscriptionResponse first.
        val showWeekly = subscriptionResponse!!.show_weekly

        // With weekly plans there are four cards per row. The row is aligned to the start inside
        // its horizontal scroll, with a scroll bar and fading edge so the overflow can be
        // scrolled. Without weekly plans the three cards are centered with no bar or fade. The
        // same rule is applied to the Premium and Select rows below.
        if (showWeekly) {
            val plusLayoutParams = binding.plusWeeklyLayout.layoutParams as FrameLayout.LayoutParams
            plusLayoutParams.gravity = Gravity.START
            binding.plusWeeklyLayout.layoutParams = plusLayoutParams
            binding.weeklyPlusHorizontalScroll.isHorizontalScrollBarEnabled = true
            binding.weeklyPlusHorizontalScroll.isHorizontalFadingEdgeEnabled = true
        } else {
            val plusLayoutParams = binding.plusWeeklyLayout.layoutParams as FrameLayout.LayoutParams
            plusLayoutParams.gravity = Gravity.CENTER
            binding.plusWeeklyLayout.layoutParams = plusLayoutParams
            binding.weeklyPlusHorizontalScroll.isHorizontalScrollBarEnabled = false
            binding.weeklyPlusHorizontalScroll.isHorizontalFadingEdgeEnabled = false
        }

        // Same alignment rule as the Plus row, applied to the Premium card row.
        if (showWeekly) {
            val premiumLayoutParams = binding.premiumWeeklyLayout.layoutParams as FrameLayout.LayoutParams
            premiumLayoutParams.gravity = Gravity.START // left crop
            binding.premiumWeeklyLayout.layoutParams = premiumLayoutParams
            binding.weeklyPremiumHorizontalScroll.isHorizontalScrollBarEnabled = true
            binding.weeklyPremiumHorizontalScroll.isHorizontalFadingEdgeEnabled = true
        } else {
            val premiumLayoutParams = binding.premiumWeeklyLayout.layoutParams as FrameLayout.LayoutParams
            premiumLayoutParams.gravity = Gravity.CENTER // centered, no crop
            binding.premiumWeeklyLayout.layoutParams = premiumLayoutParams
            binding.weeklyPremiumHorizontalScroll.isHorizontalScrollBarEnabled = false
            binding.weeklyPremiumHorizontalScroll.isHorizontalFadingEdgeEnabled = false
        }

        // Same alignment rule, applied to the Select card row.
        if (showWeekly) {
            val selectLayoutParams = binding.selectWeeklyLayout.layoutParams as FrameLayout.LayoutParams
            selectLayoutParams.gravity = Gravity.START // left crop when scrollable
            binding.selectWeeklyLayout.layoutParams = selectLayoutParams
            binding.weeklySelectHorizontalScroll.isHorizontalScrollBarEnabled = true
            binding.weeklySelectHorizontalScroll.isHorizontalFadingEdgeEnabled = true
        } else {
            val selectLayoutParams = binding.selectWeeklyLayout.layoutParams as FrameLayout.LayoutParams
            selectLayoutParams.gravity = Gravity.CENTER // centered, no fading
            binding.selectWeeklyLayout.layoutParams = selectLayoutParams
            binding.weeklySelectHorizontalScroll.isHorizontalScrollBarEnabled = false
            binding.weeklySelectHorizontalScroll.isHorizontalFadingEdgeEnabled = false
        }

        // First-build choice of the default card. The block after it repeats the same mapping on
        // every call, so the result is the same whether or not this block runs.
        if (!isUpdate && subscriptionResponse != null) {
            if (subscriptionResponse!!.period != null && subscriptionResponse!!.period_type != null) {
                println("IF")

                val period = subscriptionResponse!!.period
                val periodType = subscriptionResponse!!.period_type
                val showWeekly = subscriptionResponse!!.show_weekly

                // Converts the server's billing period to a card position. Example: period 1 with
                // period_type "month" and weekly shown gives 1 (the card after the weekly one),
                // period 3 gives 2 with weekly or 1 without, and 6 gives 3 or 2. A period of 1
                // maps to 0 when weekly is hidden or the period is a week.
                selectedPlanIndex = when (period) {
                    1 -> if (!showWeekly || periodType == "week") 0 else 1
                    3 -> if (showWeekly) 2 else 1
                    else -> if (showWeekly) 3 else 2
                }
            } else {
                println("ELSE")

                // With no known period the default is the third card when weekly plans are shown
                // and the second card otherwise. These are the cards that carry the star in
                // updatePlanSelection.
                if (subscriptionResponse!!.show_weekly) {
                    println("IF 1")
                    plusPlanType = 2
                    premiumPlanType = 2
                    selectPlanType = 2

                    selectedPlanIndex = 2
                } else {
                    println("ELSE 1")
                    plusPlanType = 1
                    premiumPlanType = 1
                    selectPlanType = 1
                    selectedPlanIndex = 1
                }
            }

        }
        // Runs on every call, so a rebuild resets selectedPlanIndex, and without a period also the
        // three plan types, from the server data. A card the user picked earlier is not kept.
        if (subscriptionResponse != null) {
            if (subscriptionResponse!!.period != null && subscriptionResponse!!.period_type != null) {
                val period = subscriptionResponse!!.period
                val periodType = subscriptionResponse!!.period_type
                val showWeekly = subscriptionResponse!!.show_weekly

                // Same period-to-card mapping as above. When a period exists the per-tier plan
                // types are left unchanged.
                selectedPlanIndex = when (period) {
                    1 -> if (!showWeekly || periodType == "week") 0 else 1
                    3 -> if (showWeekly) 2 else 1
                    else -> if (showWeekly) 3 else 2
                }
            } else {
                // Same default as the first-build block: card 2 with weekly plans, card 1 without,
                // for all three tiers.
                if (subscriptionResponse!!.show_weekly) {
                    plusPlanType = 2
                    premiumPlanType = 2
                    selectPlanType = 2

                    selectedPlanIndex = 2
                } else {
                    plusPlanType = 1
                    premiumPlanType = 1
                    selectPlanType = 1
                    selectedPlanIndex = 1
                }
            }

        }
        // The Play banner starts Google Play billing for the plan in selectedPlanIndex.
        binding.imageViewPayViaPlayStore.setOnClickListener {
            launchBillingFlow()
        }

        // Replaced on every call. The listener receives the show_weekly value read at the start of
        // this call.
        binding.buttonBuySubscription.setOnClickListener {
            SubscriptionCtaClickListener(this, showWeekly).onClick(it)
        }
        // Logs which tier is being bought, using the tab order from setupTabs. Without Premium the
        // positions 0, 1 and 2 are Plus, Premium and Select. With Premium there are only two tabs:
        // position 0 is Premium and position 1 is Select.
        if (!homeViewModel.hasPremiumSubscription) {
            when (binding.tabLayout.selectedTabPosition) {
                0 -> {
                    eventLogger.logEvent("purchase_plus")
                }

                1 -> {
                    eventLogger.logEvent("purchase_premium")
                }

                2 -> {
                    eventLogger.logEvent("purchase_select")
                }
            }
        } else {
            when (binding.tabLayout.selectedTabPosition) {
                0 -> {
                    eventLogger.logEvent("purchase_premium")
                }

                1 -> {
                    eventLogger.logEvent("purchase_select")
                }
            }
        }

        //plus

        plusTextViewsLiveData.observe(viewLifecycleOwner) { planLabels ->
            val planCards =
                if (showWeekly) {
                    // Four Plus cards when weekly plans are shown, three otherwise. The count is
                    // fixed when this observer is registered.
                    listOf(
                        binding.plusWeekPlan1,
                        binding.plusWeekPlan2,
                        binding.plusWeekPlan3,
                        binding.plusWeekPlan4
                    )
                } else {
                    listOf(
                        binding.plusWeekPlan1,
                        binding.plusWeekPlan2,
                        binding.plusWeekPlan3
                    )
                }

            // Writes labels to cards by position. A card with no label keeps its old text, and
            // labels beyond the card count are ignored.
            planCards.forEachIndexed { index, planCard ->
                planLabels.getOrNull(index)?.let { (planLabel, planPrice) ->
                    planCard.planName.text = planLabel
                    planCard.planPrice.text = planPrice
                }
            }
        }


        //premium

        premiumTextViewsLiveData.observe(viewLifecycleOwner) { planLabels ->
            val planCards =
                if (showWeekly) {
                    // Premium cards, chosen by the same four-or-three rule as the Plus row.
                    listOf(
                        binding.premiumWeekPlan1,
                        binding.premiumWeekPlan2,
                        binding.premiumWeekPlan3,
                        binding.premiumWeekPlan4
                    )
                } else {
                    listOf(
                        binding.premiumWeekPlan1,
                        binding.premiumWeekPlan2,
                        binding.premiumWeekPlan3
                    )
                }

            // Fills the Premium cards by position, with the same rules as the Plus observer.
            planCards.forEachIndexed { index, planCard ->
                planLabels.getOrNull(index)?.let { (planLabel, planPrice) ->
                    planCard.planName.text = planLabel
                    planCard.planPrice.text = planPrice
                }
            }
        }
        //select

        selectTextViewsLiveData.observe(viewLifecycleOwner) { planLabels ->
            val planCards =
                if (showWeekly) {
                    // Select cards, chosen by the same four-or-three rule.
                    listOf(
                        binding.selectWeekPlan1,
                        binding.selectWeekPlan2,
                        binding.selectWeekPlan3,
                        binding.selectWeekPlan4
                    )
                } else {
                    listOf(
                        binding.selectWeekPlan1,
                        binding.selectWeekPlan2,
                        binding.selectWeekPlan3
                    )
                }

            // Fills the Select cards by position, with the same rules as the Plus observer.
            planCards.forEachIndexed { index, planCard ->
                planLabels.getOrNull(index)?.let { (planLabel, planPrice) ->
                    planCard.planName.text = planLabel
                    planCard.planPrice.text = planPrice
                }
            }
        }
        // Fetch and set the text views with plan information
        if (this.subscriptionResponse != null) {
            // Copies the current plan and Play product lists for all tiers from the shared model,
            // so labels and prices use its latest data.
            plusProducts = homeViewModel.plusPlans
            premiumProducts = homeViewModel.premiumPlans
            selectProducts = homeViewModel.selectPlans

            premiumSkuDetails = homeViewModel.premiumProductDetails
            selectSkuDetails = homeViewModel.selectProductDetails
            plusSkuDetails = homeViewModel.plusProductDetails

            // Only the visible tier's labels are rebuilt. Premium wins over Select, and Plus is
            // the fallback when neither flag is set.
            when {
                isPremiumSelected -> premiumTextViewsLiveData.value =
                    buildPlanLabels(premiumProducts, premiumSkuDetails)

                isSelectSelected -> selectTextViewsLiveData.value =
                    buildPlanLabels(selectProducts, selectSkuDetails)

                else -> plusTextViewsLiveData.value =
                    buildPlanLabels(plusProducts, plusSkuDetails)
            }
            // Each card click stores its position as the tier's plan type and as
            // selectedPlanIndex, then redraws the highlight. The two flags passed name the tier:
            // (false, false) for Plus, (true, false) for Premium and (false, true) for Select.
            binding.plusWeekPlan1.root.setOnClickListener {
                plusPlanType = 0
                selectedPlanIndex = 0
                updatePlanSelection(plusPlanType, false, false)
            }
            binding.plusWeekPlan2.root.setOnClickListener {
                plusPlanType = 1
                selectedPlanIndex = 1
                updatePlanSelection(plusPlanType, false, false)
            }
            binding.plusWeekPlan3.root.setOnClickListener {
                plusPlanType = 2
                selectedPlanIndex = 2
                updatePlanSelection(plusPlanType, false, false)
            }
            // Fourth card. Without weekly plans, updatePlanSelection has no branch for type 3, so
            // a click here only refreshes the disclaimer.
            binding.plusWeekPlan4.root.setOnClickListener {
                plusPlanType = 3
                selectedPlanIndex = 3
                updatePlanSelection(plusPlanType, false, false)
            }
            // Premium cards: the same pattern, with isPremiumWithWeekSelected true.
            binding.premiumWeekPlan1.root.setOnClickListener {
                premiumPlanType = 0
                selectedPlanIndex = 0
                updatePlanSelection(premiumPlanType, true, false)
            }
            binding.premiumWeekPlan2.root.setOnClickListener {
                premiumPlanType = 1
                selectedPlanIndex = 1
                updatePlanSelection(premiumPlanType, true, false)
            }
            binding.premiumWeekPlan3.root.setOnClickListener {
                premiumPlanType = 2
                selectedPlanIndex = 2
                updatePlanSelection(premiumPlanType, true, false)
            }
            binding.premiumWeekPlan4.root.setOnClickListener {
                premiumPlanType = 3
                selectedPlanIndex = 3
                updatePlanSelection(premiumPlanType, true, false)
            }
            // Select cards: the same pattern, with isSelectSelected true.
            binding.selectWeekPlan1.root.setOnClickListener {
                selectPlanType = 0
                selectedPlanIndex = 0
                updatePlanSelection(selectPlanType, false, true)
            }
            binding.selectWeekPlan2.root.setOnClickListener {
                selectPlanType = 1
                selectedPlanIndex = 1
                updatePlanSelection(selectPlanType, false, true)
            }
            binding.selectWeekPlan3.root.setOnClickListener {
                selectPlanType = 2
                selectedPlanIndex = 2
                updatePlanSelection(selectPlanType, false, true)
            }
            binding.selectWeekPlan4.root.setOnClickListener {
                selectPlanType = 3
                selectedPlanIndex = 3
                updatePlanSelection(selectPlanType, false, true)
            }
        }


        // Replaced on each build so the shared model calls back into this fragment instance when a
        // purchase completes.
        homeViewModel.onPurchaseCompleted = {
            onPurchaseSuccess()
        }

        homeViewModel.purchaseStatus.observe(viewLifecycleOwner) {
        }


    }

    /**
     * Runs after a completed purchase. It logs the plain event and the purchase value, sends
     * payment_successful, then refreshes the user's own info.
     */
    private fun onPurchaseSuccess() {

        // Turning priceAndCurrency into money can fail: a non-numeric amount makes BigDecimal
        // throw, and an unknown code makes Currency.getInstance throw. The failure is recorded and
        // logged so the success event below is still sent.
        try {
            eventLogger.logEvent("purchases")
            val fbPurchaseEvent = BigDecimal(priceAndCurrency.first)
            val currency = Currency.getInstance(priceAndCurrency.second)
            // Skipped when eventLogger has no such purchase logger, because of the safe call.
            eventLogger.facebookLogger?.logPurchase(fbPurchaseEvent, currency)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            Log.e("logPurchaseEvent", e.message.toString())
        }
        val params = hashMapOf<String, Any?>(
            "source" to source,
            "session_id" to homeViewModel.sessionId
        )
        trackEvent("payment_successful", params)
        // Observing the flow as LiveData starts collecting it while the view is active. The values
        // are not used here.
        homeFragmentViewModel.repository.getOwnInfo().asLiveData()
            .observe(viewLifecycleOwner) {
            }
    }

    /**
     * Redraws the disclaimer and the card highlight for one tier. planType is the card position,
     * isPremiumWithWeekSelected marks Premium and isSelectSelected marks Select. Plus is used when
     * both are false. Needs subscriptionResponse to be non-null.
     */
    fun updatePlanSelection(
        planType: Int,
        isPremiumWithWeekSelected: Boolean,
        isSelectSelected: Boolean
    ) {
        val termsPrivacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        val termsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
            }
        }
        val text = getString(R.string.disclaimer_non_indian)
        val spannableString = SpannableString(text)
        // The spans cover fixed character ranges of disclaimer_non_indian, 343 to 355 and 360 to
        // 374. Every translation of that string must be at least 374 characters long, or setSpan
        // throws IndexOutOfBoundsException, and the ranges must move whenever the text changes.
        spannableString.setSpan(termsPrivacyClick, 343, 355, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(termsClick, 360, 374, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.disclaimerText.apply {
            // Non-Indian users get the tappable disclaimer on every tier. Indian users, or users
            // whose data has not loaded, get the tier's own disclaimer, with Select checked before
            // Premium.
            if (homeViewModel.subscriptionAndNotes != null
                && !homeViewModel.subscriptionAndNotes!!.is_indian
            ) {
                this.text = spannableString
                // LinkMovementMethod is what makes the ClickableSpans respond to taps.
                this.movementMethod = LinkMovementMethod()
            } else if (isSelectSelected) {
                this.text = getString(R.string.disclaimer_select)
                // Plain disclaimers remove the movement method so the text no longer handles link
                // taps.
                this.movementMethod = null
            } else if (isPremiumWithWeekSelected) {
                this.text = getString(R.string.disclaimer_premium)
                this.movementMethod = null
            } else {
                this.text = getString(R.string.disclaimer_plus)
                this.movementMethod = null
            }

        }

        // Decides whether the row has four cards or three. It throws if the data has not loaded.
        val showWeekly = subscriptionResponse!!.show_weekly

        if (showWeekly) {
            // With weekly plans the star always marks the third card
            when (planType) {
                // Each branch marks only the chosen card of the tier as selected, enlarges and
                // colors it with highlightPlanCard, and resets the tier's other three cards to
                // their natural size. Example: planType 2 on Premium highlights the third Premium
                // card and resets cards 1, 2 and 4. resetPlanCard does not hide the star, so it
                // stays on the third card.
                0 -> {
                    if (isSelectSelected) {
                        binding.selectWeekPlan1.root.isSelected = true
                        binding.selectWeekPlan2.root.isSelected = false
                        binding.selectWeekPlan3.root.isSelected = false
                        binding.selectWeekPlan4.root.isSelected = false
                        highlightPlanCard(binding.selectWeekPlan1, "select")
                        binding.selectWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.selectWeekPlan2)
                        resetPlanCard(binding.selectWeekPlan3)
                        resetPlanCard(binding.selectWeekPlan4)
                    } else if (isPremiumWithWeekSelected) {
                        binding.premiumWeekPlan1.root.isSelected = true
                        binding.premiumWeekPlan2.root.isSelected = false
                        binding.premiumWeekPlan3.root.isSelected = false
                        binding.premiumWeekPlan4.root.isSelected = false
                        highlightPlanCard(binding.premiumWeekPlan1, "premium")
                        binding.premiumWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.premiumWeekPlan2)
                        resetPlanCard(binding.premiumWeekPlan3)
                        resetPlanCard(binding.premiumWeekPlan4)
                    } else {
                        binding.plusWeekPlan1.root.isSelected = true
                        binding.plusWeekPlan2.root.isSelected = false
                        binding.plusWeekPlan3.root.isSelected = false
                        binding.plusWeekPlan4.root.isSelected = false
                        highlightPlanCard(binding.plusWeekPlan1, "plus")
                        binding.plusWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.plusWeekPlan2)
                        resetPlanCard(binding.plusWeekPlan3)
                        resetPlanCard(binding.plusWeekPlan4)
                    }
                }

                // Second card chosen. The other cards of the same tier are reset, and cards of the
                // other tiers are not touched.
                1 -> {
                    if (isSelectSelected) {
                        binding.selectWeekPlan1.root.isSelected = false
                        binding.selectWeekPlan2.root.isSelected = true
                        binding.selectWeekPlan3.root.isSelected = false
                        binding.selectWeekPlan4.root.isSelected = false
                        resetPlanCard(binding.selectWeekPlan1)
                        binding.selectWeekPlan3.imagePayStar.isVisible = true
                        highlightPlanCard(binding.selectWeekPlan2, "select")
                        resetPlanCard(binding.selectWeekPlan3)
                        resetPlanCard(binding.selectWeekPlan4)
                    } else if (isPremiumWithWeekSelected) {
                        binding.premiumWeekPlan1.root.isSelected = false
                        binding.premiumWeekPlan2.root.isSelected = true
                        binding.premiumWeekPlan3.root.isSelected = false
                        binding.premiumWeekPlan4.root.isSelected = false
                        resetPlanCard(binding.premiumWeekPlan1)
                        binding.premiumWeekPlan3.imagePayStar.isVisible = true
                        highlightPlanCard(binding.premiumWeekPlan2, "premium")
                        resetPlanCard(binding.premiumWeekPlan3)
                        resetPlanCard(binding.premiumWeekPlan4)
                    } else {
                        binding.plusWeekPlan1.root.isSelected = false
                        binding.plusWeekPlan2.root.isSelected = true
                        binding.plusWeekPlan3.root.isSelected = false
                        binding.plusWeekPlan4.root.isSelected = false
                        resetPlanCard(binding.plusWeekPlan1)
                        binding.plusWeekPlan3.imagePayStar.isVisible = true
                        highlightPlanCard(binding.plusWeekPlan2, "plus")
                        resetPlanCard(binding.plusWeekPlan3)
                        resetPlanCard(binding.plusWeekPlan4)
                    }
                }

                // Third card chosen. It is also the card that keeps the star.
                2 -> {
                    if (isSelectSelected) {
                        binding.selectWeekPlan1.root.isSelected = false
                        binding.selectWeekPlan2.root.isSelected = false
                        binding.selectWeekPlan3.root.isSelected = true
                        binding.selectWeekPlan4.root.isSelected = false
                        resetPlanCard(binding.selectWeekPlan1)
                        binding.selectWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.selectWeekPlan2)
                        highlightPlanCard(binding.selectWeekPlan3, "select")
                        resetPlanCard(binding.selectWeekPlan4)
                    } else if (isPremiumWithWeekSelected) {
                        binding.premiumWeekPlan1.root.isSelected = false
                        binding.premiumWeekPlan2.root.isSelected = false
                        binding.premiumWeekPlan3.root.isSelected = true
                        binding.premiumWeekPlan4.root.isSelected = false
                        resetPlanCard(binding.premiumWeekPlan1)
                        binding.premiumWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.premiumWeekPlan2)
                        highlightPlanCard(binding.premiumWeekPlan3, "premium")
                        resetPlanCard(binding.premiumWeekPlan4)
                    } else {
                        binding.plusWeekPlan1.root.isSelected = false
                        binding.plusWeekPlan2.root.isSelected = false
                        binding.plusWeekPlan3.root.isSelected = true
                        binding.plusWeekPlan4.root.isSelected = false
                        resetPlanCard(binding.plusWeekPlan1)
                        binding.plusWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.plusWeekPlan2)
                        highlightPlanCard(binding.plusWeekPlan3, "plus")
                        resetPlanCard(binding.plusWeekPlan4)
                    }
                }

                // Fourth card chosen. It exists only in the weekly layout.
                3 -> {
                    if (isSelectSelected) {
                        binding.selectWeekPlan1.root.isSelected = false
                        binding.selectWeekPlan2.root.isSelected = false
                        binding.selectWeekPlan3.root.isSelected = false
                        binding.selectWeekPlan4.root.isSelected = true
                        resetPlanCard(binding.selectWeekPlan1)
                        binding.selectWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.selectWeekPlan2)
                        resetPlanCard(binding.selectWeekPlan3)
                        highlightPlanCard(binding.selectWeekPlan4, "select")
                    } else if (isPremiumWithWeekSelected) {
                        binding.premiumWeekPlan1.root.isSelected = false
                        binding.premiumWeekPlan2.root.isSelected = false
                        binding.premiumWeekPlan3.root.isSelected = false
                        binding.premiumWeekPlan4.root.isSelected = true
                        resetPlanCard(binding.premiumWeekPlan1)
                        binding.premiumWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.premiumWeekPlan2)
                        resetPlanCard(binding.premiumWeekPlan3)
                        highlightPlanCard(binding.premiumWeekPlan4, "premium")
                    } else {
                        binding.plusWeekPlan1.root.isSelected = false
                        binding.plusWeekPlan2.root.isSelected = false
                        binding.plusWeekPlan3.root.isSelected = false
                        binding.plusWeekPlan4.root.isSelected = true
                        resetPlanCard(binding.plusWeekPlan1)
                        binding.plusWeekPlan3.imagePayStar.isVisible = true
                        resetPlanCard(binding.plusWeekPlan2)
                        resetPlanCard(binding.plusWeekPlan3)
                        highlightPlanCard(binding.plusWeekPlan4, "plus")
                    }
                }
            }
        } else {
            // Without weekly plans the star always marks the second card
            when (planType) {
                // Three-card branches. A planType of 3 matches nothing here, so the highlight
                // stays as it was.
                0 -> {
                    if (isSelectSelected) {
                        binding.selectWeekPlan1.root.isSelected = true
                        binding.selectWeekPlan2.root.isSelected = false
                        binding.selectWeekPlan3.root.isSelected = false
                        highlightPlanCard(binding.selectWeekPlan1, "select")
                        binding.selectWeekPlan2.imagePayStar.isVisible = true
                        resetPlanCard(binding.selectWeekPlan2)
                        resetPlanCard(binding.selectWeekPlan3)
                    } else if (isPremiumWithWeekSelected) {
                        binding.premiumWeekPlan1.root.isSelected = true
                        binding.premiumWeekPlan2.root.isSelected = false
                        binding.premiumWeekPlan3.root.isSelected = false
                        highlightPlanCard(binding.premiumWeekPlan1, "premium")
                        binding.premiumWeekPlan2.imagePayStar.isVisible = true
                        resetPlanCard(binding.premiumWeekPlan2)
                        resetPlanCard(binding.premiumWeekPlan3)
                    } else {
                        binding.plusWeekPlan1.root.isSelected = true
                        binding.plusWeekPlan2.root.isSelected = false
                        binding.plusWeekPlan3.root.isSelected = false
                        highlightPlanCard(binding.plusWeekPlan1, "plus")
                        binding.plusWeekPlan2.imagePayStar.isVisible = true
                        resetPlanCard(binding.plusWeekPlan2)
                        resetPlanCard(binding.plusWeekPlan3)
                    }
                }

                // Second card chosen. In this layout it also keeps the star.
                1 -> {
                    if (isSelectSelected) {
                        binding.selectWeekPlan1.root.isSelected = false
                        binding.selectWeekPlan2.root.isSelected = true
                        binding.selectWeekPlan3.root.isSelected = false
                        resetPlanCard(binding.selectWeekPlan1)
                        binding.selectWeekPlan2.imagePayStar.isVisible = true
                        highlightPlanCard(binding.selectWeekPlan2, "select")
                        resetPlanCard(binding.selectWeekPlan3)
                    } else if (isPremiumWithWeekSelected) {
                        binding.premiumWeekPlan1.root.isSelected = false
                        binding.premiumWeekPlan2.root.isSelected = true
                        binding.premiumWeekPlan3.root.isSelected = false
                        resetPlanCard(binding.premiumWeekPlan1)
                        binding.premiumWeekPlan2.imagePayStar.isVisible = true
                        highlightPlanCard(binding.premiumWeekPlan2, "premium")
                        resetPlanCard(binding.premiumWeekPlan3)
                    } else {
                        binding.plusWeekPlan1.root.isSelected = false
                        binding.plusWeekPlan2.root.isSelected = true
                        binding.plusWeekPlan3.root.isSelected = false
                        resetPlanCard(binding.plusWeekPlan1)
                        binding.plusWeekPlan2.imagePayStar.isVisible = true
                        highlightPlanCard(binding.plusWeekPlan2, "plus")
                        resetPlanCard(binding.plusWeekPlan3)
                    }
                }

                // Third card chosen. The star stays on the second card.
                2 -> {
                    if (isSelectSelected) {
                        binding.selectWeekPlan1.root.isSelected = false
                        binding.selectWeekPlan2.root.isSelected = false
                        binding.selectWeekPlan3.root.isSelected = true
                        resetPlanCard(binding.selectWeekPlan1)
                        binding.selectWeekPlan2.imagePayStar.isVisible = true
                        resetPlanCard(binding.selectWeekPlan2)
                        highlightPlanCard(binding.selectWeekPlan3, "select")
                    } else if (isPremiumWithWeekSelected) {
                        binding.premiumWeekPlan1.root.isSelected = false
                        binding.premiumWeekPlan2.root.isSelected = false
                        binding.premiumWeekPlan3.root.isSelected = true
                        resetPlanCard(binding.premiumWeekPlan1)
                        binding.premiumWeekPlan2.imagePayStar.isVisible = true
                        resetPlanCard(binding.premiumWeekPlan2)
                        highlightPlanCard(binding.premiumWeekPlan3, "premium")
                    } else {
                        binding.plusWeekPlan1.root.isSelected = false
                        binding.plusWeekPlan2.root.isSelected = false
                        binding.plusWeekPlan3.root.isSelected = true
                        resetPlanCard(binding.plusWeekPlan1)
                        binding.plusWeekPlan2.imagePayStar.isVisible = true
                        resetPlanCard(binding.plusWeekPlan2)
                        highlightPlanCard(binding.plusWeekPlan3, "plus")
                    }
                }
            }
        }


    }

    /**
     * Sends one analytics event through the shared model. It adds an app entry to the caller's
     * map, so that map changes. It then wraps the map as metadata with the user ID, the event name
     * and the formatted current time. Throws a NullPointerException if homeViewModel.userId is
     * null.
     */
    fun trackEvent(eventName: String, propertyObject: HashMap<String, Any?>) {
        val packageName = resources.getString(R.string.appScheme)

        propertyObject["app"] = packageName  // Add "app" key-value pair

        val params = hashMapOf<String, Any?>(
            "user_id" to homeViewModel.userId!!,
            "event_type" to eventName,
            "occurred_at" to ProfileUtils.formatMillisDate(System.currentTimeMillis()),
            "metadata" to propertyObject
        )

        homeViewModel.sendAnalyticsEvent(params)
    }


    /**
     * Light theme for the Plus tab: white background and status bar, dark status bar icons, black
     * close icon and an accent-colored button.
     */
    fun applyPlusTheme() {
        val accentColor =
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        val selectColor = accentColor

        // mutate gives the progress bar its own drawable state, so the color filter does not
        // change other views that share the same drawable.
        binding.progressBar.indeterminateDrawable?.mutate()?.let { drawable ->
            drawable.setColorFilter(
                selectColor,
                PorterDuff.Mode.SRC_IN
            )
            binding.progressBar.indeterminateDrawable = drawable
        }
        binding.anbeLogo.setImageResource(R.drawable.app_logo)
        binding.closeButton.imageTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.black)
        binding.buttonBuySubscription.setBackgroundResource(R.drawable.background_accent_radius_100)
        // The button text is white for the two app names listed here and black for all others.
        binding.buttonBuySubscription.setTextColor(
            resources.getColor(
                if (resources.getString(R.string.app_name) == "Neetho" ||
                    resources.getString(R.string.app_name) == "Anbe"
                ) R.color.white else R.color.black,
                null
            )
        )
        binding.mainLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        val window: Window = requireActivity().window

        WindowInsetsControllerCompat(window, binding.root).isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)

    }


    // Colors used while the Premium tab is shown
    fun applySelectTheme() {
        // Black spinner tint for this theme.
        val accentColor = ContextCompat.getColor(
            requireContext(),
            R.color.black
        )
        val selectColor = accentColor

        binding.progressBar.indeterminateDrawable?.mutate()?.let { drawable ->
            drawable.setColorFilter(
                selectColor,
                PorterDuff.Mode.SRC_IN
            )
            binding.progressBar.indeterminateDrawable = drawable
        }
        // Those two app names get the white logo, white icons and white text. Every other app name
        // gets black ones.
        when (resources.getString(R.string.app_name)) {
            "Neetho", "Anbe" -> {
                binding.anbeLogo.setImageResource(R.drawable.logo_white)
                binding.closeButton.imageTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.white)
                binding.title.setTextColor(resources.getColor(R.color.white))
                binding.premiumTitle.setTextColor(resources.getColor(R.color.white))
                binding.premiumIcon.setImageResource(R.drawable.gift_white)
                binding.premiumMessageText.setTextColor(resources.getColor(R.color.white))
            }

            else -> {
                binding.anbeLogo.setImageResource(R.drawable.logo_black)
                binding.closeButton.imageTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.black)
                binding.title.setTextColor(resources.getColor(R.color.black))
                binding.premiumTitle.setTextColor(resources.getColor(R.color.black))
                binding.premiumIcon.setImageResource(R.drawable.gift_black)
                binding.premiumMessageText.setTextColor(resources.getColor(R.color.black))
            }
        }

        binding.buttonBuySubscription.setBackgroundResource(R.drawable.background_black_radius_100)
        binding.buttonBuySubscription.setTextColor(
            resources.getColor(
                R.color.white,
                null
            )
        )
        // Background and status bar both use select_color. Status bar icons are set to dark.
        binding.mainLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.select_color
            )
        )
        requireActivity().window.apply {
            WindowInsetsControllerCompat(this, binding.root).isAppearanceLightStatusBars = true
        }
        requireActivity().window.statusBarColor = resources.getColor(R.color.select_color, null)

    }

    // Colors used while the Select tab is shown
    fun applyPremiumTheme() {
        val accentColor =
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        val selectColor = accentColor

        // Accent spinner on a black page.
        binding.progressBar.indeterminateDrawable?.mutate()?.let { drawable ->
            drawable.setColorFilter(
                selectColor,
                PorterDuff.Mode.SRC_IN
            )
            binding.progressBar.indeterminateDrawable = drawable
        }
        // White title and Select title, with the divider in c_eight, to stand out on the black
        // background set below.
        binding.title.setTextColor(resources.getColor(R.color.white))
        binding.divider.setBackgroundColor(resources.getColor(R.color.c_eight))

        binding.selectTitle.setTextColor(resources.getColor(R.color.white))

        binding.anbeLogo.setImageResource(R.drawable.logo_white)
        binding.closeButton.imageTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.white)
        binding.buttonBuySubscription.setBackgroundResource(R.drawable.background_accent_radius_100)
        binding.buttonBuySubscription.setTextColor(
            resources.getColor(
                if (resources.getString(R.string.app_name) == "Neetho" ||
                    resources.getString(R.string.app_name) == "Anbe"
                ) R.color.white else R.color.black,
                null
            )
        )
        binding.mainLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black
            )
        )
        // isAppearanceLightStatusBars false gives light status bar icons, which stay readable on
        // the black status bar.
        requireActivity().window.apply {
            WindowInsetsControllerCompat(this, binding.root).isAppearanceLightStatusBars = false
        }
        requireActivity().window.statusBarColor = resources.getColor(R.color.black, null)

    }


    /**
     * Marks a plan card as chosen. It measures the card at its natural size, adds the margin_10dp
     * size to both width and height, and pins the result in its layout params. Example: a 200 ×
     * 120 px card with a 30 px margin becomes 230 × 150. It then sets the tier's selector
     * background and text colors.
     */
    private fun highlightPlanCard(planView: PlanItemBinding, type: String) {
        val paddingValue = resources.getDimensionPixelSize(R.dimen.margin_10dp)
        val layoutParams = planView.root.layoutParams

        planView.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        ) // Measure with unspecified height
        val cardViewHeight = planView.root.measuredHeight + (paddingValue)


        planView.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        ) // Measure with unspecified width
        val cardViewWidth = planView.root.measuredWidth + (paddingValue)

        layoutParams.height = cardViewHeight
        layoutParams.width = cardViewWidth

        planView.root.layoutParams = layoutParams


        // Update the background based on the tab type
        if (type == "premium") {
            planView.root.setBackgroundResource(R.drawable.buy_subscription_selector_premium)
        } else if (type == "select") {
            planView.root.setBackgroundResource(R.drawable.buy_subscription_selector)
        } else {
            planView.root.setBackgroundResource(R.drawable.buy_subscription_selector_plus)
        }

        // Mark the card as selected
        planView.root.isSelected = true

        // True for the two app names compared here. Those apps always show white text on the
        // chosen card.
        val isNeetho = resources.getString(R.string.app_name) == "Neetho" || resources.getString(R.string.app_name) == "Anbe"

        if (isNeetho) {
            // For "Neetho" and "Anbe", set all text colors to white
            planView.planName.setTextColor(resources.getColor(R.color.white, null))
            planView.planPrice.setTextColor(resources.getColor(R.color.white, null))
        } else {
            // For other apps, set text colors based on the type
            if (type == "premium") {
                // If it's premium, set to white
                planView.planName.setTextColor(resources.getColor(R.color.white, null))
                planView.planPrice.setTextColor(resources.getColor(R.color.white, null))
            } else {
                // For other types, set text color to black
                planView.planName.setTextColor(resources.getColor(R.color.black, null))
                planView.planPrice.setTextColor(resources.getColor(R.color.black, null))
            }
        }
    }

    // Method to update the membership state
    fun updateMembershipState(postion: Int) {
        when (postion) {
            // Position 0: the Plus tab in the three-tab layout, or the Premium tab in the two-tab
            // layout. A Select member is checked first, then a Premium member, then a Plus member.
            0 -> {
                if (!homeViewModel.hasSelectSubscription) {
                    if (!homeViewModel.hasPremiumSubscription) {
                        // A current Plus member sees only the member message. The buy button,
                        // disclaimer, perks and all plan rows are hidden.
                        if (homeViewModel.hasPlusSubscription) {
                            // Already a Plus member
                            binding.buttonBuySubscription.visibility = View.GONE
                            binding.disclaimerText.visibility = View.GONE
                            binding.perksScrollView.visibility = View.GONE
                            binding.messageText.text =
                                "You are $appArticle $appName\nPlus member"
                            binding.hasPlus.visibility = View.VISIBLE
                            binding.layoutPlus.visibility = View.GONE
                            binding.layoutPremium.visibility = View.GONE
                            binding.layoutSelect.visibility = View.GONE
                        } else {
                            binding.buttonBuySubscription.visibility = View.VISIBLE
                            binding.disclaimerText.visibility = View.VISIBLE
                            binding.divider.setBackgroundColor(resources.getColor(R.color.invites_shimmer_color))
                            binding.hasPlus.visibility = View.GONE
                            binding.layoutPlus.visibility = View.VISIBLE  // Show Plus layout
                            binding.perksScrollView.visibility = View.VISIBLE
                        }
                        // Set for both the Plus member and the buyer, so "Continue" is ready when
                        // the button is shown.
                        binding.buttonBuySubscription.text = "Continue"
                    } else {
                        // Already a Premium member
                        binding.buttonBuySubscription.visibility = View.INVISIBLE
                        binding.disclaimerText.visibility = View.INVISIBLE
                        binding.perksScrollView.visibility = View.VISIBLE
                        binding.divider.setBackgroundColor(resources.getColor(R.color.c_eight))
                        binding.plusTitle.visibility = View.INVISIBLE
                        binding.premiumMessageText.text =
                            "You are $appArticle $appName\nPremium member"
                        binding.hasPremium.visibility = View.VISIBLE
                        binding.layoutPlus.visibility = View.GONE
                        binding.layoutPremium.visibility = View.GONE
                        binding.layoutSelect.visibility = View.GONE
                    }
                } else {
                    // Already a Select member
                    binding.mainLayout.setBackgroundColor(Color.BLACK)
                    binding.slidingTabs.visibility = View.GONE
                    binding.perksTitleLayout.visibility = View.VISIBLE
                    binding.plusTitle.visibility = View.INVISIBLE
                    binding.premiumTitle.visibility = View.INVISIBLE
                    binding.closeButton.visibility = View.VISIBLE
                    binding.disclaimerText.visibility = View.GONE
                    binding.hasSelect.visibility = View.VISIBLE
                    binding.selectMessageText.text =
                        "You are $appArticle $appName\nSelect member"
                    binding.layoutPayment.visibility = View.GONE
                    updatePerksList("select")
                    applyPremiumTheme()
                    binding.buttonBuySubscription.text = "Okay"
                }
            }

            // Position 1: the Premium tab in the three-tab layout, or the Select tab in the
            // two-tab layout used for Premium members.
            1 -> {
                if (!homeViewModel.hasPremiumSubscription) {
                    if (!homeViewModel.hasPlusSubscription) {
                        if (!homeViewModel.hasSelectSubscription) {
                            // A user with no tier sees the Premium cards and a "Continue" button.
                            binding.buttonBuySubscription.visibility = View.VISIBLE
                            binding.disclaimerText.visibility = View.VISIBLE
                            binding.hasPlus.visibility = View.GONE
                            binding.divider.setBackgroundColor(resources.getColor(R.color.c_eight))
                            binding.perksScrollView.visibility = View.VISIBLE
                            binding.layoutPremium.visibility = View.VISIBLE
                            binding.buttonBuySubscription.text = "Continue"
                        } else {
                            // Already a Select member
                            binding.mainLayout.setBackgroundColor(Color.BLACK)
                            binding.slidingTabs.visibility = View.GONE
                            binding.perksTitleLayout.visibility = View.VISIBLE
                            binding.plusTitle.visibility = View.INVISIBLE
                            binding.premiumTitle.visibility = View.INVISIBLE
                            binding.disclaimerText.visibility = View.GONE
                            binding.hasSelect.visibility = View.VISIBLE
                            binding.selectMessageText.text =
                                "You are $appArticle $appName\nSelect member"
                            binding.layoutPayment.visibility = View.GONE
                            updatePerksList("select")
                            applyPremiumTheme()
                            binding.buttonBuySubscription.text = "Okay"
                        }
                    } else {
                        // Upgrade to Premium from Plus
                        binding.buttonBuySubscription.visibility = View.VISIBLE
                        binding.disclaimerText.visibility = View.VISIBLE
                        binding.perksScrollView.visibility = View.VISIBLE
                        binding.hasPlus.visibility = View.GONE
                        binding.divider.setBackgroundColor(resources.getColor(R.color.c_eight))
                        binding.layoutPlus.visibility = View.GONE
                        binding.layoutPremium.visibility = View.GONE
                        binding.layoutSelect.visibility = View.GONE
                        subscriptionResponse?.let {
                            binding.buttonBuySubscription.text = if (it.period_type == "week") {
                                "Upgrade at ${premiumUpgradePrice.first} ${premiumUpgradePrice.second}.00/wk"
                            } else {
                                "Upgrade at ${premiumUpgradePrice.first} ${premiumUpgradePrice.second}.00/mo"
                            }
                            upgradePriceText = if (it.period_type == "week") {
                                "${premiumUpgradePrice.second}.00/wk"
                            } else {
                                "${premiumUpgradePrice.second}.00/mo"
                            }
                        }
                    }
                } else {
                    // Upgrade to Select from Premium
                    binding.buttonBuySubscription.visibility = View.VISIBLE
                    binding.disclaimerText.visibility = View.VISIBLE
                    binding.perksScrollView.visibility = View.VISIBLE
                    binding.divider.setBackgroundColor(resources.getColor(R.color.c_eight))
                    binding.plusTitle.visibility = View.INVISIBLE
                    binding.hasPremium.visibility = View.GONE
                    binding.layoutPlus.visibility = View.GONE  // Hide Plus layout
                    binding.layoutPremium.visibility = View.GONE
                    binding.layoutSelect.visibility = View.GONE
                    subscriptionResponse?.let {
                        binding.buttonBuySubscription.text = if (it.period_type == "week") {
                            "Upgrade at ${selectUpgradePrice.first} ${selectUpgradePrice.second}.00/wk"
                        } else {
                            "Upgrade at ${selectUpgradePrice.first} ${selectUpgradePrice.second}.00/mo"
                        }
                        upgradePriceText = if (it.period_type == "week") {
                            "${selectUpgradePrice.second}.00/wk"
                        } else {
                            "${selectUpgradePrice.second}.00/mo"
                        }
                    }
                }
            }
            // Position 2 exists only in the three-tab layout, where it is the Select tab.
            2 -> {
                if (homeViewModel.hasSelectSubscription) {
                    // Already a Select member
                    binding.mainLayout.setBackgroundColor(Color.BLACK)
                    binding.slidingTabs.visibility = View.GONE
                    binding.perksTitleLayout.visibility = View.VISIBLE
                    binding.plusTitle.visibility = View.INVISIBLE
                    binding.premiumTitle.visibility = View.INVISIBLE
                    binding.disclaimerText.visibility = View.GONE
                    binding.hasSelect.visibility = View.VISIBLE
                    binding.selectMessageText.text =
                        "You are $appArticle $appName\nSelect member"
                    binding.layoutPayment.visibility = View.GONE
                    updatePerksList("select")
                    applyPremiumTheme()
                    binding.buttonBuySubscription.text = "Okay"
                } else if (!homeViewModel.hasPlusSubscription) {
                    binding.buttonBuySubscription.visibility = View.VISIBLE
                    binding.disclaimerText.visibility = View.VISIBLE
                    binding.hasPlus.visibility = View.GONE
                    binding.perksScrollView.visibility = View.VISIBLE
                    binding.layoutPlus.visibility = View.GONE
                    binding.layoutPremium.visibility = View.GONE
                    binding.layoutSelect.visibility = View.VISIBLE
                    binding.slidingTabs.visibility = View.VISIBLE
                    binding.hasSelect.visibility = View.GONE
                    binding.buttonBuySubscription.text = "Continue"
                } else {
                    // Upgrade to Select from Plus
                    binding.buttonBuySubscription.visibility = View.VISIBLE
                    binding.disclaimerText.visibility = View.VISIBLE
                    binding.perksScrollView.visibility = View.VISIBLE
                    binding.divider.setBackgroundColor(resources.getColor(R.color.c_eight))
                    binding.hasPlus.visibility = View.GONE
                    binding.layoutPlus.visibility = View.GONE
                    binding.layoutPremium.visibility = View.GONE
                    binding.layoutSelect.visibility = View.GONE
                    subscriptionResponse?.let {
                        binding.buttonBuySubscription.text = if (it.period_type == "week") {
                            "Upgrade at ${selectUpgradePrice.first} ${selectUpgradePrice.second}.00/wk"
                        } else {
                            "Upgrade at ${selectUpgradePrice.first} ${selectUpgradePrice.second}.00/mo"
                        }
                        upgradePriceText = if (it.period_type == "week") {
                            "${selectUpgradePrice.second}.00/wk"
                        } else {
                            "${selectUpgradePrice.second}.00/mo"
                        }
                    }
                }
            }
        }
    }


    // Method to update the perks list UI
    fun updatePerksList(perkType: String) {
        val perksData = homeViewModel.subscriptionAndNotes ?: return
        val perksRecyclerView = binding.perksRv
        // A new layout manager is set on every call, replacing the one set by the previous call.
        perksRecyclerView.layoutManager = LinearLayoutManager(perksRecyclerView.context)

        // Update UI selection state for the perks options
        when (perkType) {
            "plus" -> {
                binding.plusTitle.isSelected = true  // Plus is selected
                binding.premiumTitle.isSelected = false  // Premium is not selected
                binding.selectTitle.isSelected = false  // Select is not selected

                // Set text colors
                binding.title.setTextColor(perksRecyclerView.resources.getColor(R.color.black, null))
                binding.plusTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.black, null))
                binding.premiumTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.grey, null))
                binding.selectTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.grey, null))

                // Every tier uses the same perk texts. The adapter's two boolean flags set the
                // tier, (false, true) here for Plus. The user's Premium and Select status is
                // passed along with them.
                val perks = perksData.constant_text.complete_text.text
                val isSubscribed = homeViewModel.hasPremiumSubscription
                val isSubscribedSelect = homeViewModel.hasSelectSubscription

                val perksAdapter = PerksAdapter(perks, false, true, isSubscribed, isSubscribedSelect)
                perksRecyclerView.adapter = perksAdapter
            }

            "premium" -> {
                binding.plusTitle.isSelected = false  // Plus is not selected
                binding.premiumTitle.isSelected = true  // Premium is selected
                binding.selectTitle.isSelected = false  // Select is not selected

                binding.title.setTextColor(perksRecyclerView.resources.getColor(R.color.black, null))
                binding.plusTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.grey, null))
                binding.premiumTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.black, null))
                binding.selectTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.grey, null))

                val perks = perksData.constant_text.complete_text.text
                val isSubscribed = homeViewModel.hasPremiumSubscription
                val isSubscribedSelect = homeViewModel.hasSelectSubscription

                // Premium is passed to the adapter as (true, false).
                val perksAdapter = PerksAdapter(perks, true, false, isSubscribed, isSubscribedSelect)
                perksRecyclerView.adapter = perksAdapter
            }

            else -> {
                binding.plusTitle.isSelected = false  // Plus is not selected
                binding.premiumTitle.isSelected = false   // Premium is not selected
                binding.selectTitle.isSelected = true  // Select is selected

                // Select uses white headings for its dark theme, and the adapter gets (false,
                // false).
                binding.title.setTextColor(perksRecyclerView.resources.getColor(R.color.white, null))
                binding.plusTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.grey, null))
                binding.premiumTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.grey, null))
                binding.selectTitle.setTextColor(perksRecyclerView.resources.getColor(R.color.white, null))

                val perks = perksData.constant_text.complete_text.text
                val isSubscribed = homeViewModel.hasPremiumSubscription
                val isSubscribedSelect = homeViewModel.hasSelectSubscription

                val perksAdapter = PerksAdapter(perks, false, false, isSubscribed, isSubscribedSelect)
                perksRecyclerView.adapter = perksAdapter
            }
        }
    }

    /**
     * Fills the upgrade price shown for the Premium or Select tab. Nothing is computed while Plus
     * is selected. Users who last paid through Google Play are priced from Play product details.
     * All others are priced from backend plans or the server's prorated amounts. Needs
     * subscriptionResponse to be non-null.
     */
    fun computeProratedPrices() {
        if (isPremiumSelected) {
            // Premium tab
            premiumUpgradePrice = if (subscriptionResponse!!.previous_payment_gateway == "googleplay") {
                var matchingItem: ProductDetailsModel? = null
                var Plan2SKUDetails: ProductDetailsModel? = null

                var month: Int = 0
                for (item in premiumSkuDetails) {
                    // Converts the first pricing phase's ISO 8601 billing period to months: P1M
                    // and P1W count as 1, P3M as 3 and P6M as 6. An unknown period keeps the
                    // previous item's value. The first Premium product whose months equal the
                    // server period is chosen.
                    month = when (item.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod) {
                        "P1M" -> 1
                        "P1W" -> 1
                        "P3M" -> 3
                        "P6M" -> 6
                        else -> month
                    }
                    if (month == subscriptionResponse!!.period) {
                        matchingItem = item
                        break
                    }
                }

                // Looks for the Plus product with exactly the same billing period as the chosen
                // Premium product. When none was chosen, the loop skips every item.
                for (item in plusSkuDetails) {
                    if (matchingItem == null) {
                        continue
                    }
                    if (item.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod ==
                        matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod
                    ) {
                        Plan2SKUDetails = item
                        break
                    }
                }
                println("Plus SKU DETAILS $Plan2SKUDetails PREMIUM SKU DETAILS $matchingItem")
                // Example: Premium at 899,000,000 micros and Plus at 449,000,000 over P3M. The
                // difference is 450,000,000 micros, which is 450 whole units after dividing by one
                // million. Divided by 3 months this gives 150, with the symbol of the Premium
                // product's currency.
                if (matchingItem != null && Plan2SKUDetails != null) {
                    val price1: Long = if (subscriptionResponse!!.previous_payment_gateway == "googleplay") {
                        (matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros -
                                Plan2SKUDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros) / 1_000_000
                    } else {
                        matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1_000_000
                    }

                    val proRatedPrice = price1.toInt() / month

                    val currencySymbol = Currency.getInstance(
                        matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                    ).symbol

                    Pair(currencySymbol, proRatedPrice)
                } else {
                    // Either product missing gives ("", 0).
                    Pair("", 0)
                }
            } else {
                // Other gateways use the backend plan lists, weekly or not depending on
                // show_weekly.
                val showWeekly = subscriptionResponse!!.show_weekly
                val subscriptionPlans = if (showWeekly) {
                    subscriptionResponse!!.subscription_plans_with_weekly
                } else {
                    subscriptionResponse!!.subscription_plans
                }

                val plusPlans = if (showWeekly) {
                    subscriptionResponse!!.plus_plans_weekly
                } else {
                    subscriptionResponse!!.plus_plans
                }


                // A period of 0 or null is treated as 1.
                val period: Int = if (subscriptionResponse!!.period == 0) {
                    1
                } else {
                    subscriptionResponse!!.period ?: 1
                }

                var premiumPlan: SubscriptionItem? = null
                var plusPlan: SubscriptionItem? = null

                // Find premium plan based on period
                for (sub in subscriptionPlans) {
                    if (sub.period == period) {
                        premiumPlan = sub
                        break
                    }
                }

                // Find plus plan based on period
                for (plus in plusPlans) {
                    if (plus.period == period) {
                        plusPlan = plus
                        break
                    }
                }

                if (premiumPlan != null && plusPlan != null) {
                    // Calculate the prorated price
                    val proratedPriceRaw = if (subscriptionResponse!!.cashfree_prorated_amount_plus_premium != 0) {
                        subscriptionResponse!!.cashfree_prorated_amount_plus_premium
                    } else {
                        premiumPlan.price - plusPlan.price
                    }

                    val proratedPrice: Int = proratedPriceRaw / premiumPlan.period

                    // Use hardcoded "INR" for currency symbol
                    val currencySymbol = Currency.getInstance("INR").symbol

                    Pair(currencySymbol, proratedPrice)
                } else {
                    Pair("", 0)
                }
            }
            // Premium and Select are exclusive here, so the Select computation below is skipped.
            return
        }

        if (isSelectSelected) {
            // Select tab
            selectUpgradePrice = if (this.subscriptionResponse!!.previous_payment_gateway == "googleplay") {
                if (homeViewModel.hasPlusSubscription) {
                    var matchingItem: ProductDetailsModel? = null
                    var Plan2SKUDetails: ProductDetailsModel? = null

                    var month: Int = 0
                    // Same period matching as the Premium case: the first Select product whose
                    // months equal the server period.
                    for (item in selectSkuDetails) {
                        month = when (item.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod) {
                            "P1M" -> 1
                            "P1W" -> 1
                            "P3M" -> 3
                            "P6M" -> 6
                            else -> month
                        }
                        if (month == subscriptionResponse!!.period) {
                            matchingItem = item
                            break
                        }
                    }

                    // The Plus product with the same billing period as the chosen Select product.
                    for (item in plusSkuDetails) {
                        if (matchingItem == null) {
                            continue
                        }
                        if (item.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod ==
                            matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod
                        ) {
                            Plan2SKUDetails = item
                            break
                        }
                    }
                    // The per-month difference in whole units, for example (599,000,000 −
                    // 299,000,000) micros / 1,000,000 / 1 month = 300.
                    if (matchingItem != null && Plan2SKUDetails != null) {
                        val price1: Long = if (subscriptionResponse!!.previous_payment_gateway == "googleplay") {
                            (matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros -
                                    Plan2SKUDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros) / 1_000_000
                        } else {
                            matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1_000_000
                        }

                        val proRatedPrice = price1.toInt() / month

                        val currencySymbol = Currency.getInstance(
                            matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                        ).symbol

                        Pair(currencySymbol, proRatedPrice)
                    } else {
                        Pair("", 0)
                    }
                } else {
                    var matchingItem: ProductDetailsModel? = null
                    var Plan2SKUDetails: ProductDetailsModel? = null

                    var month: Int = 0
                    // For users without Plus, the Select product is matched in the same way.
                    for (item in selectSkuDetails) {
                        month = when (item.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod) {
                            "P1M" -> 1
                            "P1W" -> 1
                            "P3M" -> 3
                            "P6M" -> 6
                            else -> month
                        }
                        if (month == subscriptionResponse!!.period) {
                            matchingItem = item
                            break
                        }
                    }

                    // The Select price is compared with the Premium product of the same billing
                    // period.
                    for (item in premiumSkuDetails) {
                        if (matchingItem == null) {
                            continue
                        }
                        if (item.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod ==
                            matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].billingPeriod
                        ) {
                            Plan2SKUDetails = item
                            break
                        }
                    }
                    if (matchingItem != null && Plan2SKUDetails != null) {
                        val price1: Long = if (subscriptionResponse!!.previous_payment_gateway == "googleplay") {
                            (matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros -
                                    Plan2SKUDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros) / 1_000_000
                        } else {
                            matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceAmountMicros / 1_000_000
                        }

                        val proRatedPrice = price1.toInt() / month

                        val currencySymbol = Currency.getInstance(
                            matchingItem.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].priceCurrencyCode
                        ).symbol

                        Pair(currencySymbol, proRatedPrice)
                    } else {
                        Pair("", 0)
                    }
                }
            } else {
                // For other gateways the weekly plan lists are used for all three tiers, whatever
                // the show_weekly setting.
                val isPlusSubscribed = homeViewModel.hasPlusSubscription
                val products = subscriptionResponse!!.select_plans_weekly

                val subscriptionPlans = subscriptionResponse!!.subscription_plans_with_weekly

                val plusPlans = subscriptionResponse!!.plus_plans_weekly

                // A period of 0 or null is treated as 1, as in the Premium case.
                val period: Int = if (subscriptionResponse!!.period == 0) { 1 } else subscriptionResponse!!.period ?: 1

                var selectPlan: SubscriptionItem? = null
                var premiumPlan: SubscriptionItem? = null
                var plusPlan: SubscriptionItem? = null

                // Find select plan based on period
                for (sub in products) {
                    if (sub.period == period) {
                        selectPlan = sub
                        break
                    }
                }

                // Find premium plan based on period
                for (sub in subscriptionPlans) {
                    if (sub.period == period) {
                        premiumPlan = sub
                        break
                    }
                }

                // Find plus plan based on period
                for (plus in plusPlans) {
                    if (plus.period == period) {
                        plusPlan = plus
                        break
                    }
                }

                // All three plans must be found, even though only two are compared. Plus members
                // use cashfree_prorated_amount_plus_select and others use
                // cashfree_prorated_amount, each only when nonzero. Otherwise the plan price
                // difference is used, divided by the Select period.
                if (selectPlan != null && premiumPlan != null && plusPlan != null) {
                    // Calculate the prorated price
                    val proratedPriceRaw = if (isPlusSubscribed) {
                        if (subscriptionResponse!!.cashfree_prorated_amount_plus_select != 0) {
                            subscriptionResponse!!.cashfree_prorated_amount_plus_select
                        } else {
                            selectPlan.price - plusPlan.price
                        }
                    } else {
                        if (subscriptionResponse!!.cashfree_prorated_amount != 0) {
                            subscriptionResponse!!.cashfree_prorated_amount
                        } else {
                            selectPlan.price - premiumPlan.price
                        }
                    }

                    val proratedPrice: Int = proratedPriceRaw / selectPlan.period

                    // Use hardcoded "INR" for currency symbol
                    val currencySymbol = Currency.getInstance("INR").symbol

                    Pair(currencySymbol, proratedPrice)
                } else {
                    Pair("", 0)
                }
            }
        }
    }


    /**
     * Builds the tier tabs and applies the starting tab's full state. Tabs are added and one is
     * selected before any listener is attached, so building them does not fire setupPricingPage.
     * The starting tab's state is set directly at the end instead.
     */
    private fun setupTabs() {
        val tabLayout = binding.tabLayout
        tabLayout.removeAllTabs()
        val tabs: Array<String>
        val icons: Array<Int>
        // Users without Premium get three tabs: Plus, Premium and Select. Premium members get only
        // Premium and Select.
        if (!homeViewModel.hasPremiumSubscription) {
            tabs = arrayOf("Plus", "Premium", "Select")
            icons = arrayOf(
                R.drawable.plus_icon_tab, R.drawable.premium_icon_tab,
                R.drawable.select_icon_tab
            )
        } else {
            tabs = arrayOf("Premium", "Select")
            icons = arrayOf(
                R.drawable.premium_icon_tab,
                R.drawable.select_icon_tab
            )
        }
        // Runs before the membership state below reads the upgrade prices. At this point the tier
        // flags still come from onViewCreated.
        computeProratedPrices()

        for (i in tabs.indices) {
            val tab: TabLayout.Tab = tabLayout.newTab()
            // Each tab uses custom_tab_item with its title and icon. Inflating with a null parent
            // is fine here because the TabLayout places the view itself.
            val customView =
                layoutInflater.inflate(R.layout.custom_tab_item, null)

            val titleTextView = customView.findViewById<TextView>(R.id.title)
            val iconImageView = customView.findViewById<ImageView>(R.id.image)

            titleTextView.text = tabs[i]
            iconImageView.setImageResource(icons[i])

            tab.customView = customView

            tabLayout.addTab(tab)
        }

        // Adjust index based on the filtered tabs
        val tabPosition = if (!homeViewModel.hasPremiumSubscription) {
            // Plus -> 0, Premium -> 1, Select -> 2
            when (selectedTabIndex) {
                0 -> 2
                1 -> 1
                else -> 0
            }
        } else {
            // Only Premium -> 0, Select -> 1
            if (selectedTabIndex == 0) {
                1
            } else {
                0
            }
        }

        tabLayout.getTabAt(tabPosition)?.select()
        // A later tab change shows that tier (TabSelectionListener), then reruns setupPricingPage.
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this, 1))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setupPricingPage(true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // Applies the starting tab in a fixed order: tier flags, visible plan row, perks, theme,
        // card highlight, and then the membership state, which can override visibility set by the
        // earlier steps.
        when (tabPosition) {
            0 -> {
                // Position 0 is Plus with the light theme in the three-tab layout, or Premium in
                // the two-tab layout.
                if (!homeViewModel.hasPremiumSubscription) {

                    isPlusSelected = true
                    isPremiumSelected = false
                    isSelectSelected = false
                    showOnlyFirstView(
                        binding.layoutPlus,
                        binding.layoutPremium,
                        binding.layoutSelect
                    )

                    updatePerksList("plus")
                    applyPlusTheme()
                    updatePlanSelection(plusPlanType, false, false)
                } else {

                    isPlusSelected = false
                    isPremiumSelected = true
                    isSelectSelected = false
                    showOnlyFirstView(
                        binding.layoutPremium,
                        binding.layoutPlus,
                        binding.layoutSelect
                    )
                    updatePerksList("premium")
                    applySelectTheme()

                    updatePlanSelection(premiumPlanType, true, false)
                }
                updateMembershipState(0)
            }

            // Position 1 is Premium in the three-tab layout and Select in the two-tab layout.
            // Select always uses applyPremiumTheme.
            1 -> {
                if (!homeViewModel.hasPremiumSubscription) {
                    // Premium tab in the three-tab layout
                    isPlusSelected = false
                    isPremiumSelected = true
                    isSelectSelected = false
                    showOnlyFirstView(
                        binding.layoutPremium,
                        binding.layoutPlus,
                        binding.layoutSelect
                    )
                    updatePerksList("premium")
                    applySelectTheme()
                    updatePlanSelection(premiumPlanType, true, false)
                } else {
                    // Select tab in the two-tab layout
                    isPlusSelected = false
                    isPremiumSelected = false
                    isSelectSelected = true
                    showOnlyFirstView(
                        binding.layoutSelect,
                        binding.layoutPlus,
                        binding.layoutPremium
                    )
                    updatePerksList("select")
                    applyPremiumTheme()
                    updatePlanSelection(selectPlanType, false, true)
                }
                updateMembershipState(1)

            }

            // In this branch the theme is applied after updateMembershipState, so its colors win
            // over any that the membership state set.
            2 -> {
                // Select tab in the three-tab layout
                isPlusSelected = false
                isPremiumSelected = false
                isSelectSelected = true
                showOnlyFirstView(
                    binding.layoutSelect,
                    binding.layoutPlus,
                    binding.layoutPremium
                )
                updatePerksList("select")
                updatePlanSelection(selectPlanType, false, true)
                updateMembershipState(2)
                applyPremiumTheme()
            }
        }

    }


    // Function to show only the first view and hide the other two
    fun showOnlyFirstView(
        viewToShow: View,
        viewToHide1: View,
        viewToHide2: View
    ) {
        // isVisible false sets the view to GONE, so the two hidden rows take up no space.
        viewToShow.isVisible = true
        viewToHide1.isVisible = false
        viewToHide2.isVisible = false
    }

    /**
     * Builds one (label, price) pair per backend plan. The price comes from the Play product
     * details at the same position, using the formatted price of the first phase of the first
     * offer. The label comes from the plan's period.
     */
    private fun buildPlanLabels(
        products: List<SubscriptionItem>,
        details: List<ProductDetailsModel>
    ): ArrayList<Pair<String, String>> {
        val labels = ArrayList<Pair<String, String>>(products.size)
        products.forEachIndexed { index, subscriptionItem ->
            val productPrice = try {
                // If the product details list is shorter than the plans list, the index fails. The
                // exception is recorded, and the price falls back to the INR symbol followed by
                // the backend price.
                val productDetails = details[index].subscriptionOfferDetails
                val pricingPhases = productDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)
                pricingPhases?.formattedPrice.toString()
            } catch (e: Exception) {
                ProfileUtils.recordException(e)
                e.printStackTrace()
                Currency.getInstance("INR").symbol + "${subscriptionItem.price}"
            }

            // Example labels: period 1 with a product_id containing "week" gives "1  Week", which
            // has two spaces, and period 3 gives "3 Months". A period-1 plan must have a
            // product_id, because it is read with `!!`.
            val planLabel: String = if (subscriptionItem.period == 1) {
                val planType = if (subscriptionItem.product_id!!.contains("week")) "Week" else "Month"
                "${subscriptionItem.period}  $planType"
            } else {
                "${subscriptionItem.period} Months"
            }

            labels.add(planLabel to productPrice)
        }
        return labels
    }

    /**
     * Undoes highlightPlanCard. It pins the card to its natural measured size without the extra
     * margin, clears the selected state and makes both texts black.
     */
    private fun resetPlanCard(planView: PlanItemBinding) {
        val layoutParams = planView.root.layoutParams

        planView.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val cardViewHeight = planView.root.measuredHeight

        planView.root.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val cardViewWidth = planView.root.measuredWidth

        layoutParams.height = cardViewHeight
        layoutParams.width = cardViewWidth

        planView.root.layoutParams = layoutParams

        planView.root.isSelected = false

        planView.planName.setTextColor(resources.getColor(R.color.black, null))
        planView.planPrice.setTextColor(resources.getColor(R.color.black, null))
    }

    /**
     * Starts a Google Play purchase for the card at selectedPlanIndex, defaulting to 1. Nothing
     * happens while skuDetailsList is null, when the index has no plan, or when the plan's
     * product_id has no matching product.
     */
    fun launchBillingFlow() {
        if (selectedPlanIndex == null) {
            selectedPlanIndex = 1
        }
        val selectedPlan: SubscriptionItem?
        if (skuDetailsList != null) {
            selectedPlan = subscriptionItems.getOrNull(selectedPlanIndex!!)
            selectedPlan?.product_id?.let { productId ->
                val productDetailsModel = skuDetailsList!!.firstOrNull { it.productId == productId } ?: return
                // Only products with a one-time offer change priceAndCurrency. Example:
                // 499,000,000 micros becomes "499" by integer division, stored with the currency
                // code.
                val priceAmount = productDetailsModel.oneTimePurchaseOfferDetails?.priceAmountMicros
                val currency = productDetailsModel.oneTimePurchaseOfferDetails?.priceCurrencyCode
                if (priceAmount != null) {
                    priceAndCurrency =
                        Pair((priceAmount / 1_000_000).toString(), currency.toString())
                }

                // Passes the activity, the product, the user ID as text and whether the user
                // already holds any tier. Throws a NullPointerException if homeViewModel.userId is
                // null.
                BillingManager.launchPurchase(
                    requireActivity(),
                    productDetailsModel,
                    homeViewModel.userId!!.toString(),
                    homeViewModel.hasPlusSubscription || homeViewModel.hasPremiumSubscription || homeViewModel.hasSelectSubscription
                )
            }
        }
    }


}
