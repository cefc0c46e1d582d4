/*
 * Shows the screen for upgrading from a plus plan to a premium plan. If the activity-scoped
 * HomeViewModel does not yet hold the subscription response, the screen fetches it first, and
 * setupUi runs only once that response exists. setupUi builds the disclaimer and the perks list,
 * matches plans to the user's period to build the price label, and queries billing product details
 * for launchPurchaseFlow. A purchase request posted to purchaseRequestLiveData is sent for server
 * verification. Then trackPurchase logs the purchase, refreshes user details and pops the back
 * stack.
 */
package com.brirafen.app.ui.subscriptions

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.d_2
import androidx.appcompat.widget.a0_2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.ProductDetails
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import adapters.PlanPerksAdapter
import base.BaseFragment
import base.UpgradeNavArgs
import databinding.FragmentUpgradeBinding
import utils.BillingManager
import utils.EventLogger
import utils.getDeviceLocale
import utils.recordException
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject

class UpgradePlusToPremiumFragment :
    BaseFragment(R.layout.fragment_upgrade_plus_to_premium) {

    private val homeViewModel: HomeViewModel by activityViewModels()

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Nullable so onDestroyView can release it. Every binding!! below assumes the view is still
     * alive.
     */
    private var binding: FragmentUpgradeBinding? = null

    private var isBuyerIndian: Boolean = true

    private var productDetails: List<ProductDetails>? = null

    private val buyExtraNotesViewModel: BuyExtraNotesViewModel by viewModels(
        ownerProducer = { this }
    )
    /**
     * Set when the buy button is tapped and cleared in onResume; while it is true, onDestroyView
     * keeps the binding reference.
     */
    private var keepBinding = false
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels(ownerProducer = { this })
    private lateinit var navController: NavController

    private var premiumProducts: List<ProductDetails>? = null
    private var plusProducts: List<ProductDetails>? = null

    private var selectedPlan: SubscriptionItem? = null

    private var currentPlan: SubscriptionItem? = null
    private var plusPlans = listOf<SubscriptionItem>()

    private var premiumPlans = listOf<SubscriptionItem>()

    private var plusProduct: ProductDetails? = null
    private var premiumProduct: ProductDetails? = null
    /**
     * Price and currency code logged by trackPurchase; they keep this default unless
     * launchPurchaseFlow finds a one-time offer price.
     */
    private var priceAndCurrency: Pair<String, String> = "0" to "INR"

    private val purchasesLiveData = MutableLiveData<List<Pair<String, String>>>()
    private val purchaseTokenLiveData = MutableLiveData<Pair<String, String>>()
    private val purchaseRequestLiveData = MutableLiveData<Pair<String, String>>()
    private val navArgs by navArgs<UpgradeNavArgs>()
    /**
     * Copied from the navigation arguments and sent as bought_from during purchase verification
     * when it is not empty.
     */
    private var boughtFrom = ""

    /**
     * Logs the purchase event and the amount, then waits for refreshed user details before closing
     * the screen.
     */
    private fun trackPurchase(fragment: UpgradePlusToPremiumFragment) {
        try {
            eventLogger.logEvent("purchases")

            // BigDecimal parsing or Currency.getInstance can throw on a bad value, for example the
            // text "null" when no currency code was found; the catch below keeps that from
            // stopping the navigation step.
            val price = BigDecimal(priceAndCurrency.first)
            val currency = Currency.getInstance(priceAndCurrency.second)

            eventLogger.purchaseLogger?.logPurchase(price, currency)
        } catch (e: Exception) {
            a0_2.f(e, "logPurchaseEvent")
        }
        // This runs whether or not logging succeeded. The back stack is popped on each emission of
        // the fetched user details.
        val orderLiveData = homeFragmentViewModel.fetchUserDetails()
        orderLiveData.observe(viewLifecycleOwner) {
            fragment.navController.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!keepBinding)
        binding = null
    }

    override fun onResume() {
        super.onResume()
        keepBinding = false

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentUpgradeBinding.bind(view)
        navController = NavHostFragment.findNavController(this)
        boughtFrom = navArgs.boughtFrom
        println("bought from $boughtFrom")
        observeLoading()
        observeLoading()
        // setupUi and the subscriptionResponse getter both need this response, so it is fetched
        // here when missing and setupUi waits for a non-null result.
        if(homeViewModel.subscriptionAndNotesResponse == null){
            val orderLiveData = buyExtraNotesViewModel.fetchSubscriptionPlans(hashMapOf("device_locale" to getDeviceLocale(requireContext())))
            orderLiveData.observe(viewLifecycleOwner) { response ->
                if (response != null) {
                    homeViewModel.subscriptionAndNotesResponse = response
                    setupUi()
                }
            }
        }else{
            setupUi()
        }
    }

    /**
     * Priority order is the plans cached in the view model, then the weekly list when show_weekly
     * is set, then the standard list.
     */
    private fun selectPremiumPlans() {
        if (homeViewModel.premiumPlans.isNotEmpty()) {
            premiumPlans = homeViewModel.premiumPlans
        } else if (subscriptionResponse.show_weekly) {
            premiumPlans = subscriptionResponse.subscription_plans_with_weekly
        } else {
            premiumPlans = subscriptionResponse.subscription_plans
        }
    }
    /**
     * Picks the premium plan whose period and period_type match the user's current subscription,
     * for example period 3 with type month. When several match, the last one wins, and its billing
     * product is looked up by product_id.
     */
    private fun updateSelectedPlans() {
        selectPremiumPlans()
        premiumPlans.forEach {
            if (it.period == subscriptionResponse.period && it.period_type == subscriptionResponse.period_type) {
                selectedPlan = it
                if (premiumProducts != null) {
                    if (premiumProducts?.isNotEmpty()!!) {
                        // first throws if no product has this id.
                        premiumProduct = premiumProducts!!.first { product ->
                            product.productId == it.product_id
                        }
                    }
                }
            }
        }
    }

    private fun setupUi() {
        val clickableSpanNotInIndia = object : ClickableSpan() {
            override fun onClick(widget: View) {
                homeViewModel.linkClickListener?.onLinkClicked(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }

        }
        val clickableSpanTermsAndPrivacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                homeViewModel.linkClickListener?.onLinkClicked(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }

        }
        // The non-Indian disclaimer gets two clickable spans at fixed character ranges, so the
        // ranges must stay within the string resource's length.
        val disclaimer = SpannableString(
            getString(R.string.disclaimer_non_indian)
        )
        disclaimer.setSpan(clickableSpanNotInIndia, 343, 355, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        disclaimer.setSpan(clickableSpanTermsAndPrivacy, 360, 374, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        if(homeViewModel.subscriptionAndNotesResponse?.is_indian == true)
        {
            binding!!.disclaimerText.text = getString(R.string.disclaimer_premium)
            binding!!.disclaimerText.movementMethod = null
        }else{
            binding!!.disclaimerText.text = disclaimer
            // LinkMovementMethod is what passes taps to the ClickableSpans; the Indian branch
            // clears it because its plain text has no spans.
            binding!!.disclaimerText.movementMethod = LinkMovementMethod()
        }

        // Products are copied only when both lists are present; otherwise they stay null and the
        // price label falls back to plan amounts.
        if (homeViewModel.premiumProductDetails.isNotEmpty() && homeViewModel.plusProductDetails.isNotEmpty()) {
            premiumProducts = homeViewModel.premiumProductDetails
            plusProducts = homeViewModel.plusProductDetails
        }
        updateViewVisibility()
        val response = homeViewModel.subscriptionAndNotesResponse
        if (response != null) {
            setupRecyclerView(response)
        }
        binding!!.title.setTextColor(resources.getColor(R.color.black))
        binding!!.divider.setBackgroundColor((resources.getColor(R.color.c_eight)))
        binding!!.premiumTitle.setTextColor(resources.getColor(R.color.black))
        binding!!.plusTitle.setTextColor(resources.getColor(R.color.perks_title_grey))
        binding!!.selectTitle.setTextColor(resources.getColor(R.color.perks_title_grey))
        updateUpgradeButton()
        selectPremiumPlans()
        updateUpgradeButton()
        // The callback stores the details for launchPurchaseFlow, so a tap before it returns takes
        // the unavailable path there.
        BillingManager.queryProductDetails(
            requireContext(),
            homeViewModel.billingClient,
            premiumPlans.map { it.product_id },
            true,
            true, true
        ) { details ->
            productDetails = details
        }
        // This runs after updateViewVisibility and overrides the disclaimer visibility it set.
        if(subscriptionResponse.is_indian && !homeViewModel.isGifted){
            binding!!.disclaimerText.visibility = View.VISIBLE
        }else{
            binding!!.disclaimerText.visibility = View.GONE
        }
        binding!!.close.setOnClickListener {
            navController.popBackStack()
        }
        binding!!.buySubscription.setOnClickListener {
            keepBinding = true
            launchPurchaseFlow()
        }
        purchaseTokenLiveData.observe(viewLifecycleOwner) { (purchaseToken, _) ->
            BillingManager.acknowledgePurchase(purchaseToken)
        }
        // Clearing the value after reading it keeps LiveData from redelivering the same request to
        // a later observer, which would verify the purchase twice.
        purchaseRequestLiveData.observe(viewLifecycleOwner) { request ->
            if (request != null) {
                val (purchaseToken, productId) = request
                purchaseRequestLiveData.value = null
                // bought_from is added only when the navigation argument was non-empty.
                val params = if (boughtFrom.isNotEmpty()) {
                    hashMapOf("purchase_token" to purchaseToken, "product_id" to productId, "bought_from" to boughtFrom)
                } else {
                    hashMapOf("purchase_token" to purchaseToken, "product_id" to productId)
                }
                val orderLiveData = buyExtraNotesViewModel.verifyPurchase(params)
                orderLiveData.observe(viewLifecycleOwner) {
                    trackPurchase(this)
                }
            }
        }
    }

    /**
     * Mirrors the latest value of homeViewModel.isIndian into isBuyerIndian for as long as the
     * view lifecycle is active.
     */
    private fun observeLoading() {
        val orderLiveData = homeViewModel.isIndian
        orderLiveData.observe(viewLifecycleOwner) {
            isBuyerIndian = it
        }
    }


    /**
     * Hides the progress bar. Gifted users see the gift image instead of the buy button and
     * disclaimer.
     */
    private fun updateViewVisibility() {
        binding!!.progressBar.visibility =  View.GONE
        if (!homeViewModel.isGifted) {
            binding!!.buySubscription.visibility =   View.VISIBLE
            binding!!.disclaimerText.visibility =   View.VISIBLE
            binding!!.giftImage.visibility =  View.GONE
        } else {
            binding!!.giftImage.visibility =   View.VISIBLE
            binding!!.buySubscription.visibility =  View.GONE
            binding!!.disclaimerText.visibility =  View.GONE
        }
    }

    /**
     * Resolves the user's current plus plan the same way updateSelectedPlans resolves the premium
     * one, then builds the per-period upgrade price shown on the button.
     */
    private fun updateUpgradeButton() {
        plusPlans = if (homeViewModel.plusPlans.isNotEmpty()) {
            homeViewModel.plusPlans
        } else if (subscriptionResponse.show_weekly) {
            subscriptionResponse.plus_plans_weekly
        } else {
            subscriptionResponse.plus_plans
        }
        plusPlans.forEach {
            if (it.period == subscriptionResponse.period && it.period_type == subscriptionResponse.period_type) {
                currentPlan = it
                if (plusProducts != null) {
                    if (premiumProducts?.isNotEmpty()!!) {
                        plusProduct = plusProducts!!.first { product ->
                            product.productId == it.product_id
                        }
                    }
                }
            }
        }
        updateSelectedPlans()
        // Cashfree users with a nonzero prorated amount see that amount split by period; for
        // example, 900 over period 3 gives "₹ 300".
        val priceText = if (subscriptionResponse.previous_payment_gateway == "cashfree" && subscriptionResponse.cashfree_prorated_amount_plus_premium != 0) {
            "₹ ${subscriptionResponse.cashfree_prorated_amount_plus_premium / subscriptionResponse.period}"
        } else if (plusProduct != null && premiumProduct != null) {
            // Uses the first pricing phase of the first offer. Micros are divided down to whole
            // units before subtracting, and the Long division truncates. For example, premium
            // 599000000 and plus 299000000 micros give 599 and 299, and (599 - 299) / 3 = 100,
            // shown after the currency symbol.
            val period = subscriptionResponse.period
            try {
                var priceDifference: Long? = null
                // Billing prices are given in micro-units
                val plusPrice =
                    plusProduct?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros?.div(1000000)
                val premiumPrice =
                    premiumProduct?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros?.div(1000000)
                val premiumPriceCurrency =
                    premiumProduct?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
                val symbol =  Currency.getInstance(premiumPriceCurrency).symbol
                if (premiumPrice!=null) {
                    priceDifference = (premiumPrice - plusPrice!!)/ period
                }
                "$symbol $priceDifference"
            } catch (e: Exception) {
                // If any billing price is missing or the currency lookup fails, the difference is
                // taken from the plan amounts instead. For example, 1797 - 897 = 900 over period 3
                // gives "₹ 300".
                e.recordException()
                e.printStackTrace()
                val difference = if (currentPlan != null && selectedPlan != null) {
                    selectedPlan!!.amount - currentPlan!!.amount
                } else null

                val differencePerWeekOrMonth = if (difference != null) {
                    difference / subscriptionResponse.period
                } else null
                "₹ $differencePerWeekOrMonth"
            }
        } else {
            // Used when billing products were not both resolved. It does the same amount
            // arithmetic as the catch branch.
            val difference = if (currentPlan != null && selectedPlan != null) {
                selectedPlan!!.amount - currentPlan!!.amount
            } else null

            val differencePerWeekOrMonth = if (difference != null) {
                difference / subscriptionResponse.period
            } else null
            "₹ $differencePerWeekOrMonth"
        }
        // Only the period_type "week" gets "/wk"; any other value gets "/mo", giving text such as
        // "Upgrade at ₹ 300/mo".
        val isWeekly = subscriptionResponse.period_type == "week"
        val weeklyText = if (isWeekly) "/wk" else "/mo"
        binding!!.buySubscription.text = "Upgrade at $priceText$weeklyText"
    }


    /**
     * Stops early and reports unavailability when product details have not arrived or are empty.
     */
    private fun launchPurchaseFlow() {
        if (productDetails.isNullOrEmpty()) {
            BillingManager.onProductDetailsUnavailable()
            return
        }
        // Matches the selected premium plan by product_id; first throws if none matches.
        val productDetails =
            productDetails!!.first { it.productId == selectedPlan?.product_id }

        val productPrice = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros
        val productCurrency = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
        // Only a one-time offer price updates priceAndCurrency, converted from micros to whole
        // units, so trackPurchase otherwise logs the previous value.
        if(productPrice != null) {
            priceAndCurrency =
                (productPrice / 1000000).toString() to productCurrency.toString()
        }
        val activity = requireActivity()
        BillingManager.launchBillingFlow(activity, productDetails)
    }
    /**
     * Asserts the response is present, so it must be read only after onViewCreated has stored it;
     * every caller runs from setupUi.
     */
    private val subscriptionResponse get() = homeViewModel.subscriptionAndNotesResponse!!

    /**
     * Shows the plan perks in a vertical list, passing the gifted state and the perks display type
     * from the view model to the adapter.
     */
    private fun setupRecyclerView(
        subscriptionResponse: SubscriptionAndNotesResponse
    ) {
        val recyclerView = binding!!.perksView.perksRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        val adapter = PlanPerksAdapter(
            d_2.f(subscriptionResponse),
            true,
            false,
            false,    homeViewModel.isGifted,
            homeViewModel.perksDisplayType
        )
        recyclerView.adapter = adapter
    }

}
