/*
 * Shows the subscription plan picker: it loads plan definitions, gets store prices through
 * BillingManager, and draws them as selectable plan cards with a perks list and a disclaimer.
 * onViewCreated binds the view and then does one of two things: it asks for subscriptions, or,
 * when homeViewModel already holds a response, it calls bindSubscriptionState, which wires the
 * observers and starts loading prices. Prices come either from BillingManager callbacks or from
 * lists cached in homeViewModel, pass through buildPlanOptions into planPrices, and that observer
 * fills either the four-card weekly layout or the three-card layout. Purchase updates go into
 * purchaseResult, and a purchase success copies that pair into pendingPurchase, whose observer
 * sends it to consume. Order ids from homeViewModel go to submitOrder.
 */
package com.brirafen.app.ui.subscriptions

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import e3.l_2
import i3.PlanBinding
import i3.SubscriptionPlansAdapter
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import m3.PlanPerksAdapter
import x3.BaseFragment
import x3.SubscriptionFragmentArgs
import z3.AppUtils
import z3.BillingCallback
import z3.BillingManager
import z3.EventLogger

class SelectSubscriptionFragment : BaseFragment(R.layout.fragment_select_subscription) {
    /**
     * View binding for the fragment layout. onDestroyView clears it only while purchasePending is
     * false, so callbacks that arrive during a purchase can still reach the views.
     */
    private var binding: SubscriptionPlansAdapter? = null
    private val args by navArgs<SubscriptionFragmentArgs>()
    private var navController: NavController? = null
    private val buyExtraNotesViewModel: BuyExtraNotesViewModel by viewModels()
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Latest (purchase token, product id) pair from onPurchaseUpdated. Its observer passes the
     * token to BillingManager.handlePurchase, and onPurchaseSuccess copies the whole pair into
     * pendingPurchase.
     */
    private val purchaseResult = MutableLiveData<Pair<String, String>>()
    /**
     * Nullable so that its observer can reset it to null before consuming, which makes each
     * non-null pair send a single consume request.
     */
    private val pendingPurchase = MutableLiveData<Pair<String, String>?>()
    /**
     * One (title, price text) pair per plan, in the same order as subscriptionItems. Each new
     * value re-renders the plan cards.
     */
    private val planPrices = MutableLiveData<List<Pair<String, String>>>()
    /**
     * Store product details kept index-aligned with subscriptionItems; buildPlanOptions reads
     * entry i for plan i.
     */
    private var productDetails: List<l_2>? = null
    private var subscriptionItems: List<SubscriptionItem> = emptyList()
    /**
     * Cleared in onResume and in onPurchaseSuccess. While it is true, onDestroyView keeps binding
     * alive.
     */
    private var purchasePending = false
    private var firstLaunch = true
    private var boughtFrom: String? = ""
    /**
     * Zero-based index of the highlighted card. It starts as null, bindSubscriptionState defaults
     * it to 1, and the planPrices observer sets it to 2 for the weekly layout or 1 for the other
     * layout.
     */
    private var selectedPlanIndex: Int? = null
    lateinit var eventLogger: EventLogger
    private var defaultPrice: Pair<String, String> = Pair("0", "INR")

    /**
     * Grows the card by margin_10dp in both directions. measure(0, 0) passes an unspecified size
     * spec, so measuredHeight and measuredWidth are the content's natural size. For example, a
     * natural height of 120 px with a 30 px margin gives 150 px. The text turns white for the two
     * app names checked below and black for all others.
     */
    private fun PlanBinding.styleSelectedPlan() {
        val defaultMargin = resources.getDimensionPixelSize(R.dimen.margin_10dp)
        root.apply {
            val params = layoutParams
            measure(0, 0)
            params.height = measuredHeight + defaultMargin
            measure(0, 0)
            params.width = measuredWidth + defaultMargin
            layoutParams = params
        }
        root.isSelected = true
        // The branch depends on the app_name string resource, so the same layout can style the
        // selected text differently per app build.
        if (resources.getString(R.string.app_name) == "Neetho" || resources.getString(R.string.app_name) == "Anbe") {
            title.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            subtitle.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
        } else {
            title.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
            subtitle.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        }
    }

    /**
     * Returns the card to its natural measured size with no extra margin, clears the selected
     * state and sets black text, so it undoes styleSelectedPlan.
     */
    private fun PlanBinding.styleUnselectedPlan() {
        val defaultMargin = 0
        root.apply {
            val params = layoutParams
            measure(0, 0)
            params.height = measuredHeight + defaultMargin
            measure(0, 0)
            params.width = measuredWidth + defaultMargin
            layoutParams = params
        }
        root.isSelected = false
        title.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
        subtitle.setTextColor(ResourcesCompat.getColor(resources, R.color.black, null))
    }

    private fun setStarVisible(starView: ImageView, show: Boolean) {
        starView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * A pending purchase keeps the binding so that purchase callbacks can still touch the views
     * after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!purchasePending) {
            binding = null
        }
    }

    /**
     * Coming back to the foreground ends the pending state, so the next onDestroyView releases
     * binding.
     */
    override fun onResume() {
        super.onResume()
        purchasePending = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SubscriptionPlansAdapter.bind(view)
        navController = NavHostFragment.findNavController(this)
        // Kept for later requests, where it is added as bought_from only when it is non-empty.
        boughtFrom = args.boughtFrom
        println("bought from $boughtFrom")
        homeViewModel.statusEvents.observe(viewLifecycleOwner, Observer {
        })
        // With no cached response, subscriptions are requested using the device locale. Otherwise
        // the screen binds right away from homeViewModel.subscriptionResponse.
        if (homeViewModel.subscriptionResponse == null) {
            val deviceLocale = AppUtils.getDeviceLocale(requireContext())
            buyExtraNotesViewModel.fetchSubscriptions(
                hashMapOf(
                    "device_locale" to deviceLocale
                )
            ).observe(viewLifecycleOwner, Observer {
            })
        } else {
            bindSubscriptionState()
        }
    }

    /**
     * Uses !!, so it throws if it is read before homeViewModel has a response.
     * bindSubscriptionState and buildPlanOptions both depend on this being set.
     */
    private val subscriptionResponse: SubscriptionAndNotesResponse
        get() = homeViewModel.subscriptionResponse!!

    private fun bindSubscriptionState() {
        with(binding!!) {
            // Keeps any earlier selection and otherwise starts at index 1.
            selectedPlanIndex = selectedPlanIndex ?: 1
            buySubscription.setOnClickListener {
            }
            okayButton.setOnClickListener {
            }

            // The two spans send taps to disclaimerLinkListener with true for the first link and
            // false for the second, and both draw underlined.
            val clickableSpan1 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    homeViewModel.disclaimerLinkListener?.onLinkClicked(true)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            }

            val clickableSpan2 = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    homeViewModel.disclaimerLinkListener?.onLinkClicked(false)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = true
                }
            }
            val spannableString = SpannableString(getString(R.string.disclaimer_non_indian))
            // The offsets are fixed character ranges in disclaimer_non_indian. That string must be
            // at least 374 characters long in every locale, or setSpan throws.
            spannableString.setSpan(clickableSpan1, 343, 355, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            spannableString.setSpan(clickableSpan2, 360, 374, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            disclaimerText.apply {
                // Local helper shared by the non-Indian branch and the missing-response branch; it
                // installs LinkMovementMethod so the spans receive taps.
                fun showNonIndianDisclaimer() {
                    text = spannableString
                    movementMethod = LinkMovementMethod()
                }
                if (homeViewModel.subscriptionResponse != null) {
                    if (homeViewModel.subscriptionResponse!!.is_indian) {
                        // Indian users get plain text, and a null movementMethod stops link tap
                        // handling.
                        text = getString(R.string.disclaimer_select)
                        movementMethod = null
                    } else {
                        showNonIndianDisclaimer()
                    }
                } else {
                    showNonIndianDisclaimer()
                }
            }
            // Premium users see the okay button and the message. Everyone else sees the purchase
            // controls and the plan titles.
            if (!homeViewModel.isPremium) {
                plusLayout.visibility = View.VISIBLE
                plusTitle.visibility = View.VISIBLE
                premiumTitle.visibility = View.VISIBLE
                buySubscription.visibility = View.VISIBLE
                disclaimerText.visibility = View.VISIBLE
                okayButton.visibility = View.GONE
                messageLayout.visibility = View.GONE

            } else {
                plusLayout.visibility = View.GONE
                plusTitle.visibility = View.GONE
                premiumTitle.visibility = View.GONE

                okayButton.visibility = View.VISIBLE
                messageLayout.visibility = View.VISIBLE
                buySubscription.visibility = View.GONE
                disclaimerText.visibility = View.GONE

            }

            // This check decides the final disclaimer visibility and overrides the branches above.
            // For example, a non-Indian, non-premium user ends with the disclaimer GONE, and an
            // Indian, non-premium user ends with it VISIBLE.
            if (subscriptionResponse.is_indian && !homeViewModel.isPremium) {
                disclaimerText.visibility = View.VISIBLE
            } else {
                disclaimerText.visibility = View.GONE
            }

            // Runs on every new price list. An empty list leaves the cards as they are.
            planPrices.observe(viewLifecycleOwner) { planPrices ->
                if (planPrices.isNotEmpty()) {
                    // show_weekly == true treats null as false, so a missing flag picks the
                    // three-card layout.
                    val weeklyVisible = subscriptionResponse.show_weekly == true
                    layoutWeek.root.visibility = if (weeklyVisible) View.VISIBLE else View.GONE
                    if (weeklyVisible) {
                        layoutWeek.apply {
                            // The weekly layout reads indices 0 to 3, so planPrices needs at least
                            // four entries in the order of select_plans_weekly.
                            weekplan1.title.text = planPrices[0].first
                            weekplan1.subtitle.text = planPrices[0].second
                            weekplan2.title.text = planPrices[1].first
                            weekplan2.subtitle.text = planPrices[1].second
                            weekplan3.title.text = planPrices[2].first
                            weekplan3.subtitle.text = planPrices[2].second
                            weekplan4.title.text = planPrices[3].first
                            weekplan4.subtitle.text = planPrices[3].second
                            // Only the third weekly card gets the star marker.
                            setStarVisible(weekplan3.imagePayStar, true)

                            weekplan1.root.setOnClickListener {
                                applyLayoutState(0, isExpand = false, isPlus = false, isWeekly = true)
                            }

                            weekplan2.root.setOnClickListener {
                                applyLayoutState(1, isExpand = false, isPlus = false, isWeekly = true)
                            }

                            weekplan3.root.setOnClickListener {
                            }

                            weekplan4.root.setOnClickListener {
                            }

                            // Preselects the third weekly card, styles it as selected and the
                            // other three as unselected, then reports index 2 through
                            // applyLayoutState.
                            selectedPlanIndex = 2
                            weekplan3.styleSelectedPlan()
                            weekplan1.styleUnselectedPlan()
                            weekplan2.styleUnselectedPlan()
                            weekplan4.styleUnselectedPlan()

                            applyLayoutState(
                                selectedPlanIndex!!,
                                isExpand = false,
                                isPlus = false,
                                isWeekly = true
                            )
                        }
                    } else {
                        layoutWeek.root.visibility = View.GONE
                        nonWeeklyLayout.root.visibility = View.VISIBLE
                        nonWeeklyLayout.apply {
                            // The three-card layout reads indices 0 to 2, so planPrices needs at
                            // least three entries.
                            this.plan1.title.text = planPrices[0].first
                            this.plan1.subtitle.text = planPrices[0].second
                            this.plan2.title.text = planPrices[1].first
                            this.plan2.subtitle.text = planPrices[1].second
                            this.plan3.title.text = planPrices[2].first
                            this.plan3.subtitle.text = planPrices[2].second
                            setStarVisible(this.plan3.imagePayStar, true)

                            this.plan1.root.setOnClickListener {
                            }

                            this.plan2.root.setOnClickListener {
                            }

                            this.plan3.root.setOnClickListener {
                            }

                            // Preselects the middle card (index 1) and reports it with isWeekly
                            // false.
                            selectedPlanIndex = 1
                            this.plan2.styleSelectedPlan()
                            this.plan1.styleUnselectedPlan()
                            this.plan3.styleUnselectedPlan()

                            applyLayoutState(
                                selectedPlanIndex!!,
                                isExpand = false,
                                isPlus = false,
                                isWeekly = false
                            )
                        }
                    }

                    // The perks list is rebuilt from the response on each price emission. It shows
                    // the premium design only when homeViewModel.isPremium is set.
                    val response = homeViewModel.subscriptionResponse
                    response?.let {
                        perksView.plans.apply {
                            layoutManager = LinearLayoutManager(context)

                            adapter = PlanPerksAdapter(
                                it.toPerkList(),
                                isPremium = false,
                                isNotExpand = true,
                                isOverAll = false,
                                showLockedFirst = homeViewModel.defaultFlag,
                                isPremiumDesign = homeViewModel.isPremium
                            )
                        }
                    }
                    title.setTextColor(resources.getColor(R.color.white))
                    divider.setBackgroundColor(resources.getColor(R.color.c_eight))
                    premiumTitle.setTextColor(resources.getColor(R.color.perks_title_grey))
                    plusTitle.setTextColor(resources.getColor(R.color.perks_title_grey))
                    selectTitle.setTextColor(resources.getColor(R.color.white))
                }
            }
            purchaseResult.observe(viewLifecycleOwner) { result ->
                BillingManager.handlePurchase(result.first)
            }

            // The value is reset to null first, so when this observer fires again the same
            // purchase is not consumed twice. The request has purchase_token and product_id, plus
            // bought_from when it is non-empty.
            pendingPurchase.observe(viewLifecycleOwner) { purchaseDetails ->
                if (purchaseDetails != null) {
                    pendingPurchase.value = null
                    val requestData = if (!boughtFrom.isNullOrEmpty()) {
                        hashMapOf(
                            "purchase_token" to purchaseDetails.first,
                            "product_id" to purchaseDetails.second,
                            "bought_from" to boughtFrom!!
                        )
                    } else {
                        hashMapOf(
                            "purchase_token" to purchaseDetails.first,
                            "product_id" to purchaseDetails.second
                        )
                    }
                    buyExtraNotesViewModel.consume(requestData).observe(viewLifecycleOwner, Observer {
                    })
                }
            }

            // Every non-empty order id from homeViewModel is sent through submitOrder.
            homeViewModel.orderId.observe(viewLifecycleOwner, Observer {
                if (!it.isNullOrEmpty()) {
                    submitOrder(hashMapOf("order_id" to it))
                }
            })
            // When homeViewModel already has both lists, they are reused and no billing query
            // runs. priceList supplies the store details and productDetailsList supplies the plan
            // items.
            if (homeViewModel.productDetailsList.isNotEmpty() && homeViewModel.priceList.isNotEmpty()) {
                productDetails = homeViewModel.priceList
                subscriptionItems = homeViewModel.productDetailsList

                planPrices.value =
                    buildPlanOptions(homeViewModel.productDetailsList, homeViewModel.priceList)
            } else {
                // The plan list follows show_weekly. skuList keeps that order, so the details
                // returned by the query can be matched to plans by index.
                val planList = if (subscriptionResponse.show_weekly == true) {
                    subscriptionResponse.select_plans_weekly
                } else {
                    subscriptionResponse.select_plans
                }
                subscriptionItems = planList
                val skuList = subscriptionItems.map { it.product_id }
                BillingManager.queryProductDetails(
                    requireContext(),
                    homeViewModel.purchasePending,
                    skuList,
                    true,
                    false,
                    false,
                    object : BillingCallback {
                        // On success, the purchase is logged, the pending flag is cleared, and the
                        // last purchaseResult pair is moved into pendingPurchase, which starts the
                        // consume request.
                        override fun onPurchaseSuccess() {
                            eventLogger.logEvent("purchases")
                            purchasePending = false
                            pendingPurchase.value = purchaseResult.value
                        }

                        // Stores the details and rebuilds the card texts, which re-runs the
                        // planPrices observer.
                        override fun onProductDetailsLoaded(list: List<l_2>) {
                            productDetails = list
                            planPrices.value = buildPlanOptions(subscriptionItems, list)
                        }

                        override fun onPurchaseUpdated(purchaseDetails: Pair<String, String>) {
                            purchaseResult.value = purchaseDetails

                        }
                    }
                )
            }
        }
    }

    // Builds (duration, price) pairs for the plan cards; store prices are used outside India
    private fun buildPlanOptions(
        subs: List<SubscriptionItem>, productDetails: List<l_2>?
    ): List<Pair<String, String>> {
        val result = mutableListOf<Pair<String, String>>()
        // Produces one pair per plan item, keeping the list order.
        for ((i, item) in subs.withIndex()) {
            // The store-formatted price is used only when details are present and the user is not
            // Indian. Entry i of productDetails must belong to plan i. If any lookup throws, for
            // example because the index is out of bounds, the text falls back to the raw amount
            // with no currency symbol.
            val priceText = if (productDetails != null && !subscriptionResponse.is_indian) {
                try {
                    val offerDetails =
                        productDetails[i].h?.get(0)?.b?.a?.get(0)?.a.toString()
                    offerDetails
                } catch (e: Exception) {
                    AppUtils.logException(e)
                    e.printStackTrace()
                    item.amount.toString()
                }
            } else {
                "₹ ${item.amount}"
            }

            // A one-period plan is labelled Week when its product id contains "week" and Month
            // otherwise, for example "1  Week" with two spaces. Any other period reads like "3
            // Months".
            val titleText = if (item.period == 1) {
                val key = if (item.product_id.contains("week")) "Week" else "Month"
                (item.period.toString() + "  " + key)
            } else {
                (item.period.toString() + " Months")
            }
            result.add(Pair(titleText, priceText))
        }
        return result
    }

    /**
     * Adds bought_from to the caller's map in place before sending it, and only when boughtFrom is
     * non-empty.
     */
    private fun submitOrder(requestData: HashMap<String, String>) {
        if (!boughtFrom.isNullOrEmpty()) {
            requestData["bought_from"] = boughtFrom!!

        }
        buyExtraNotesViewModel.submitOrder(
            requestData
        ).observe(viewLifecycleOwner, Observer {
        })
    }

    private fun logPurchaseEvent() {
        try {
            eventLogger.logEvent("purchases")
            val priceText = BigDecimal(defaultPrice.first)
            val currencyString = defaultPrice.second
            val currency = Currency.getInstance(currencyString)
            eventLogger.analytics?.log(priceText, currency)
        } catch (e: Exception) {
            Log.e("logPurchaseEvent", e.toString())
        }
        homeFragmentViewModel.load().observe(viewLifecycleOwner, Observer {
        })
    }

    /**
     * Reports the chosen card and layout flags to homeViewModel.planSelectionCallback. Nothing
     * happens when no callback is set.
     */
    private fun applyLayoutState(
        index: Int, isExpand: Boolean, isPlus: Boolean, isWeekly: Boolean
    ) {
        homeViewModel.planSelectionCallback?.onPlanSelected(
            index,
            isExpand = isExpand,
            isPlus = isPlus,
            isWeekly = isWeekly
        )
    }
}
