/*
 * Shows the premium subscription screen: it loads the subscription-and-notes response if the
 * activity-scoped HomeViewModel lacks it, then builds the plan cards, disclaimer and perks list
 * from that response. Plan labels come from the backend plan list, priced either from Play Billing
 * ProductDetails or in rupees, and are pushed through plansListData so that one observer fills
 * either the weekly or the non-weekly layout. A purchase flows from BillingManager callbacks into
 * purchaseTokenData, where it is acknowledged at once, then into purchaseVerifyData on completion,
 * where it is verified with the backend; an order ID from HomeViewModel takes a parallel
 * verifyOrder path. Both paths end in logPurchaseEvent, which logs, refreshes the user and
 * navigates up.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.ProductDetails
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentPremiumSubscriptionBinding
import databinding.PlanItemBinding

import adapters.SubscriptionPlansAdapter

import subscriptions.SubscriptionFragmentArgs

import utils.AppUtils
import utils.BillingCallback
import utils.BillingManager
import utils.EventLogger

import java.math.BigDecimal
import java.util.Currency

import javax.inject.Inject

@AndroidEntryPoint
class PremiumSubscriptionFragment :
    Fragment(R.layout.fragment_premium_subscription) {

    /**
     * Binding for the current view. onDestroyView nulls it unless keepBinding is set, so code
     * outside bindObservers reads it through safe calls.
     */
    private var binding: FragmentPremiumSubscriptionBinding? = null
    @Inject
    lateinit var eventLogger: EventLogger
    private val navArgs by navArgs<SubscriptionFragmentArgs>()
    private lateinit var navController: NavController
    /**
     * Index of the highlighted plan card passed to notifySelectedPlan. bindObservers defaults it
     * to 1, and the plans observer sets it to 2 for the weekly layout or 1 for the non-weekly one.
     */
    private var selectedLayout: Int? = null
    private var isFirstLoad = true
    private val buyExtraNotesViewModel by viewModels<BuyExtraNotesViewModel>()
    private val homeFragmentViewModel by viewModels<HomeFragmentViewModel>()
    private val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * Throws a NullPointerException if read before the response is loaded, so every use sits
     * inside bindObservers, which onViewCreated calls only after the response is stored.
     */
    private val subscriptionResponse: SubscriptionAndNotesResponse get() = homeViewModel.subscriptionAndNotesResponse!!
    /**
     * While true, onDestroyView keeps the binding. onResume and onPurchaseCompleted reset it to
     * false.
     */
    private var keepBinding = false
    private var subscriptionPlans: List<SubscriptionItem> = emptyList()
    private var purchasePlans: List<ProductDetails>? = null
    /**
     * Pair from onPurchaseReceived: first is the token passed to acknowledgePurchase and sent as
     * purchase_token, second is sent as product_id.
     */
    private val purchaseTokenData = MutableLiveData<Pair<String, String>>()
    /**
     * Filled from purchaseTokenData when a purchase completes. It is nullable so the observer can
     * clear it and skip the cleared value.
     */
    private val purchaseVerifyData = MutableLiveData<Pair<String, String>?>()
    /**
     * One (period label, price label) pair per plan, in the same order as subscriptionPlans.
     */
    private val plansListData = MutableLiveData<List<Pair<String, String>>>()
    /**
     * Amount and ISO 4217 currency code parsed in logPurchaseEvent.
     */
    private var priceAndCurrency = Pair("0", "INR")
    private var boughtFrom: String? = ""

    override fun onDestroyView() {
        super.onDestroyView()
        if (!keepBinding) binding = null
    }

    override fun onResume() {
        super.onResume()
        keepBinding = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentPremiumSubscriptionBinding.bind(view)
        navController = findNavController()
        boughtFrom = navArgs.boughtFrom
        println("bought from $boughtFrom")
        homeViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding?.progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        // Fetches with the device locale only when nothing is cached. Null emissions are ignored,
        // and each non-null one stores the response and runs bindObservers again.
        if (homeViewModel.subscriptionAndNotesResponse == null) {
            val localeBody = hashMapOf("device_locale" to AppUtils.getDeviceLocale(requireContext()))
            buyExtraNotesViewModel.getSubscriptionAndNotes(localeBody).observe(viewLifecycleOwner) { response ->
                if (response != null) {
                    homeViewModel.subscriptionAndNotesResponse = response
                    bindObservers()
                }
            }
        } else {
            bindObservers()
        }
    }

    /**
     * The verifyOrder result value is ignored; any emission leads to logPurchaseEvent.
     */
    private fun logOrderEvent(orderBody: HashMap<String, String>) {
        if (!boughtFrom.isNullOrEmpty()) {
            orderBody["bought_from"] = boughtFrom!!
        }
        buyExtraNotesViewModel.verifyOrder(orderBody).observe(viewLifecycleOwner) {
            logPurchaseEvent()
        }
    }

    /**
     * BigDecimal throws NumberFormatException on a non-numeric amount, and Currency.getInstance
     * throws IllegalArgumentException on an unknown code. Either is caught and logged, so the user
     * refresh and navigateUp below still run.
     */
    private fun logPurchaseEvent() {
        try {
            eventLogger.logEvent("purchases")
            val amount = BigDecimal(priceAndCurrency.first)
            val currency = Currency.getInstance(priceAndCurrency.second)
            eventLogger.purchaseLogger?.logPurchase(amount, currency)
        } catch (e: Exception) {
            Log.e("logPurchaseEvent", e.toString())
        }
        // Navigates up on every emission of the refresh result, whatever its value.
        homeFragmentViewModel.refreshUser().observe(viewLifecycleOwner) {
            navController.navigateUp()
        }
    }

    /**
     * Maps plans by index, so productDetails must be in the same order as subscriptionItems for
     * each price to land on the right plan.
     */
    private fun buildPlanLabels(
        subscriptionItems: List<SubscriptionItem>,
        productDetails: List<ProductDetails>?
    ): List<Pair<String, String>> {
        return subscriptionItems.mapIndexed { index, item ->
            val pricing = if (productDetails != null && !subscriptionResponse.is_indian) {
                try {
                    productDetails[index].subscriptionOfferDetails?.get(0)?.pricingPhases
                        ?.pricingPhaseList?.get(0)?.formattedPrice.toString()
                } catch (e: Exception) {
                    AppUtils.logException(e)
                    e.printStackTrace()
                    item.amount.toString()
                }
            } else {
                "₹ ${item.amount}"
            }
            // With period 1 and a product_id containing "week", the label is "1  Week" (two
            // spaces). Period 1 otherwise gives "1  Month". Any other period, including 0, gets
            // "Months", for example "3 Months".
            val period = when {
                item.period == 1 && item.product_id.contains("week") -> "${item.period}  Week"
                item.period == 1 -> "${item.period}  Month"
                else -> "${item.period} Months"
            }
            Pair(period, pricing)
        }
    }

    /**
     * Every unqualified view reference in this block resolves against the binding; binding!!
     * throws if the view is already gone.
     */
    private fun bindObservers() = with(binding!!) {
        if (selectedLayout == null) {
            selectedLayout = 1
        }
        // The buy button calls logPurchaseEvent directly.
        buySubscription.setOnClickListener {
            logPurchaseEvent()
        }
        // An underlined span whose tap passes true to openLegalPage; the privacy span below passes
        // false. Nothing happens when legalLinkListener is null.
        val termsClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                homeViewModel.legalLinkListener?.openLegalPage(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                homeViewModel.legalLinkListener?.openLegalPage(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        // Character ranges of the two links inside the non-Indian disclaimer text
        val disclaimerNotIndian = SpannableString(getString(R.string.disclaimer_non_indian))
        // setSpan treats the end index as exclusive, so the links cover characters 343–354 and
        // 360–373. The disclaimer_non_indian string must be at least 374 characters long or
        // setSpan throws IndexOutOfBoundsException. The spans are built even when the Indian text
        // is shown.
        disclaimerNotIndian.setSpan(termsClick, 343, 355, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        disclaimerNotIndian.setSpan(privacyClick, 360, 374, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        if (homeViewModel.subscriptionAndNotesResponse?.is_indian == true) {
            disclaimerText.text = getString(R.string.disclaimer_premium)
            disclaimerText.movementMethod = null
        } else {
            disclaimerText.text = disclaimerNotIndian
            // LinkMovementMethod is what makes the ClickableSpans respond to taps. The Indian text
            // has no spans, so its movement method is cleared.
            disclaimerText.movementMethod = LinkMovementMethod()
        }
        // Plus users see only plusLayout; everyone else sees the plans, the buy button and the
        // title.
        if (homeViewModel.isPlusUser){
            plusLayout.visibility = View.VISIBLE
            buySubscription.visibility = View.GONE
            plansDetailsLayout.visibility = View.GONE
            disclaimerText.visibility = View.GONE
            plusTitle.visibility = View.GONE
        }else {
            plusTitle.visibility = View.VISIBLE
            disclaimerText.visibility = View.VISIBLE
            plansDetailsLayout.visibility = View.VISIBLE
            buySubscription.visibility = View.VISIBLE
            plusLayout.visibility = View.GONE
        }
        // Runs after the plus block and decides the final disclaimer visibility. It is visible
        // only when is_indian is true and the user is not plus, and hidden in every other case.
        if (subscriptionResponse.is_indian && !homeViewModel.isPlusUser){
            disclaimerText.visibility = View.VISIBLE
        }else{
            disclaimerText.visibility = View.GONE
        }
        // Empty lists are skipped. The weekly branch reads plans[0] to plans[3] and the non-weekly
        // branch plans[0] to plans[2], so a shorter list throws IndexOutOfBoundsException.
        plansListData.observe(viewLifecycleOwner) { plans ->
            if (plans.isNotEmpty()) {
                val showWeekly = subscriptionResponse.show_weekly
                layoutWeek.root.visibility = if (showWeekly) View.VISIBLE else View.GONE
                if (showWeekly) {
                    layoutWeek.weekplan1.price.text = plans[0].first
                    layoutWeek.weekplan1.metadata.text = plans[0].second
                    layoutWeek.weekplan2.price.text = plans[1].first
                    layoutWeek.weekplan2.metadata.text = plans[1].second
                    layoutWeek.weekplan3.price.text = plans[2].first
                    layoutWeek.weekplan3.metadata.text = plans[2].second
                    layoutWeek.weekplan4.price.text = plans[3].first
                    layoutWeek.weekplan4.metadata.text = plans[3].second
                    // The third weekly card is the default: it is starred, enlarged and reported
                    // as index 2.
                    setStarVisible(layoutWeek.weekplan3.imagePayStar, true)
                    layoutWeek.weekplan1.root.setOnClickListener { notifySelectedPlan(0, true, false, false) }
                    layoutWeek.weekplan2.root.setOnClickListener { notifySelectedPlan(1, true, false, false) }
                    layoutWeek.weekplan3.root.setOnClickListener { notifySelectedPlan(2, true, false, false) }
                    layoutWeek.weekplan4.root.setOnClickListener { notifySelectedPlan(3, true, false, false) }
                    selectedLayout = 2
                    styleSelectedPlan(layoutWeek.weekplan3)
                    styleUnselectedPlan(layoutWeek.weekplan1)
                    styleUnselectedPlan(layoutWeek.weekplan2)
                    styleUnselectedPlan(layoutWeek.weekplan4)
                    // Reports the default selection with the same flags each card click uses
                    // (subscribed, not limited, not plus).
                    notifySelectedPlan(selectedLayout!!, true, false, false)
                } else {
                    layoutWeek.root.visibility = View.GONE
                    nonWeeklyLayout.root.visibility = View.VISIBLE
                    nonWeeklyLayout.plan1.price.text = plans[0].first
                    nonWeeklyLayout.plan1.metadata.text = plans[0].second
                    nonWeeklyLayout.plan2.price.text = plans[1].first
                    nonWeeklyLayout.plan2.metadata.text = plans[1].second
                    nonWeeklyLayout.plan3.price.text = plans[2].first
                    nonWeeklyLayout.plan3.metadata.text = plans[2].second
                    // The second of the three cards is the default, reported as index 1.
                    setStarVisible(nonWeeklyLayout.plan2.imagePayStar, true)
                    nonWeeklyLayout.plan1.root.setOnClickListener { notifySelectedPlan(0, true, false, false) }
                    nonWeeklyLayout.plan2.root.setOnClickListener { notifySelectedPlan(1, true, false, false) }
                    nonWeeklyLayout.plan3.root.setOnClickListener { notifySelectedPlan(2, true, false, false) }
                    selectedLayout = 1
                    styleSelectedPlan(nonWeeklyLayout.plan2)
                    styleUnselectedPlan(nonWeeklyLayout.plan1)
                    styleUnselectedPlan(nonWeeklyLayout.plan3)
                    notifySelectedPlan(selectedLayout!!, true, false, false)
                }
                // A fresh adapter is set on every plansListData emission, so the perks list is
                // rebuilt each time.
                homeViewModel.subscriptionAndNotesResponse?.let { response ->
                    perksView.perksRecyclerView.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = SubscriptionPlansAdapter(
                            response.asOriginalModel(),
                            true,
                            isPremium = false,
                            isInListPerks = false,
                            isPlusUser = homeViewModel.isPlusUser,
                            isIndian = homeViewModel.isIndian
                        )
                    }
                }
                // Title colours depend on the app_name string resource: two specific names get
                // white, and any other name gets black.
                if (resources.getString(R.string.app_name) != "Neetho" &&
                    resources.getString(R.string.app_name) != "Anbe"
                ) {
                    premiumTitle.setTextColor(resources.getColor(R.color.black))
                    selectTitle.setTextColor(resources.getColor(R.color.black))
                } else {
                    premiumTitle.setTextColor(resources.getColor(R.color.white))
                    selectTitle.setTextColor(resources.getColor(R.color.white))
                }
                scrollView.setBackgroundColor(resources.getColor(R.color.c_eight))
                plusTitle.setTextColor(resources.getColor(R.color.perks_title_grey))
                title.setTextColor(resources.getColor(R.color.perks_title_grey))
            }
        }
        // Each received purchase is acknowledged by its token as soon as it arrives.
        purchaseTokenData.observe(viewLifecycleOwner) { purchase ->
            BillingManager.acknowledgePurchase(purchase.first)
        }
        // Clearing the value before verifying stops a redelivered pair, for example after the
        // observer reattaches, from being verified twice. Setting null dispatches to this observer
        // again, and the null check skips it.
        purchaseVerifyData.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                purchaseVerifyData.value = null
                // bought_from is sent only when non-empty.
                val verifyBody = if (boughtFrom.isNullOrEmpty()){
                    hashMapOf("purchase_token" to data.first, "product_id" to data.second)
                }else{
                    hashMapOf("purchase_token" to data.first, "product_id" to data.second, "bought_from" to boughtFrom!!)
                }
                buyExtraNotesViewModel.verifyPurchase(verifyBody).observe(viewLifecycleOwner) {
                    logPurchaseEvent()
                }
            }
        }
        // Only a non-empty order ID starts the verifyOrder path.
        homeViewModel.orderId.observe(viewLifecycleOwner) { orderId ->
            if (!orderId.isNullOrEmpty()) logOrderEvent(hashMapOf("order_id" to orderId))
        }
        // When HomeViewModel already holds both plans and product details, those are used and no
        // billing query is made.
        if (homeViewModel.subscriptionPlans.isNotEmpty() && homeViewModel.productDetails.isNotEmpty()) {
            purchasePlans = homeViewModel.productDetails
            subscriptionPlans = homeViewModel.subscriptionPlans
            plansListData.value = buildPlanLabels(homeViewModel.subscriptionPlans, homeViewModel.productDetails)
        } else {
            // Otherwise the weekly or standard backend plan list is chosen and the store is
            // queried for those product IDs. Labels are built once the details arrive.
            subscriptionPlans = if (subscriptionResponse.show_weekly) {
                subscriptionResponse.subscription_plans_with_weekly
            } else {
                subscriptionResponse.subscription_plans
            }
            val productIds = subscriptionPlans.map { it.product_id }
            BillingManager.fetchProductDetails(
                requireContext(),
                homeViewModel.billingClient,
                productIds,
                true,
                isLimitedOffer = false,
                isPlus = false,
                object : BillingCallback {
                    // Copies the last received purchase pair into purchaseVerifyData, which starts
                    // backend verification. If no purchase was received, the copied value is null
                    // and the observer does nothing.
                    override fun onPurchaseCompleted() {
                        eventLogger.logEvent("purchases")
                        keepBinding = false
                        purchaseVerifyData.value = purchaseTokenData.value
                    }

                    // Labels pair plans with subscriptionPlans by index, so the order of the
                    // returned details matters.
                    override fun onProductDetailsLoaded(plans: List<ProductDetails>) {
                        purchasePlans = plans
                        plansListData.value = buildPlanLabels(subscriptionPlans, plans)
                    }

                    override fun onPurchaseReceived(purchase: Pair<String, String>) {
                        purchaseTokenData.value = purchase
                    }
                }
            )
        }
    }

    private fun setStarVisible(star: ImageView, isVisible: Boolean) {
        star.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * measure(0, 0) passes 0 for both specs, which is MeasureSpec.UNSPECIFIED, so the card reports
     * its natural content size. margin_10dp is then added to both dimensions: a 200×120 px card
     * with a 30 px margin becomes 230×150.
     */
    private fun styleSelectedPlan(planItem: PlanItemBinding) {
        val margin = resources.getDimensionPixelSize(R.dimen.margin_10dp)
        val layoutParams = planItem.root.layoutParams
        planItem.root.measure(0, 0)
        val targetHeight =
            planItem.root.measuredHeight + margin
        planItem.root.measure(0, 0)
        val targetWidth =
            planItem.root.measuredWidth + margin
        // Fixed pixel sizes replace whatever the layout declared, so the card stops wrapping its
        // content from here on.
        layoutParams.height = targetHeight
        layoutParams.width = targetWidth
        planItem.root.layoutParams = layoutParams
        // Marks the view as selected so state-dependent drawables and colours on the card can
        // match it.
        planItem.root.isSelected = true
        planItem.price.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.white,
                null
            )
        )
        planItem.metadata.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.white,
                null
            )
        )
    }

    /**
     * Reverses styleSelectedPlan. Because sizes come from a fresh content measure, a card that was
     * enlarged returns to its natural size, with black text and isSelected false.
     */
    private fun styleUnselectedPlan(planItem: PlanItemBinding) {
        val layoutParams = planItem.root.layoutParams
        planItem.root.measure(0, 0)
        val targetHeight =
            planItem.root.measuredHeight
        planItem.root.measure(0, 0)
        val targetWidth =
            planItem.root.measuredWidth
        layoutParams.height = targetHeight
        layoutParams.width = targetWidth
        layoutParams.width = targetWidth
        planItem.root.layoutParams = layoutParams
        planItem.root.isSelected = false
        planItem.price.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.black,
                null
            )
        )
        planItem.metadata.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.black,
                null
            )
        )
    }

    /**
     * Forwards the choice to planSelectionListener; it is a no-op when no listener is set.
     */
    private fun notifySelectedPlan(position: Int, isSubscribed: Boolean, isLimitedOffer: Boolean, isPlus: Boolean) {
        homeViewModel.planSelectionListener?.onPlanSelected(position, isSubscribed, isLimitedOffer, isPlus)
    }
}
