/*
 * Shows an upgrade screen that prices the gap between a plus plan and a select plan, and starts
 * and reports the purchase. onViewCreated binds the layout and reads the navigation argument. If
 * subscription data is already loaded it builds the screen at once; otherwise it first fetches
 * that data through BuyExtraNotesViewModel. setupViews wires the disclaimer links, perks list and
 * buttons, sets the button price through updatePlusPrice, which also resolves the current plans,
 * and asks BillingManager for product details. The activity-scoped HomeViewModel holds the shared
 * response, plan overrides and cached product details; purchase results posted to the LiveData
 * fields are sent to the server.
 */
package com.brirafen.app.ui.subscriptions

import adapters.ActionClickListener
import adapters.PlanPerksAdapter
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.d_2
import androidx.appcompat.widget.a0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.BillingListener
import callbacks.ConsumeObserverWrapper
import callbacks.LocaleProductsCallback
import callbacks.LogEventAction
import callbacks.ObserverAdapter
import callbacks.OrderIdListener
import callbacks.PriceObserverAction
import callbacks.PurchaseCallback
import callbacks.PurchaseObserverWrapper
import callbacks.UpgradeArgs
import com.android.billingclient.api.ProductDetails
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentUpgradePlusToSelectBinding
import handlers.ClickHandler
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject
import listeners.PlanClickHandler2
import observers.OrderIdObserver
import utils.AppUtils
import utils.BillingManager
import utils.EventLogger

@AndroidEntryPoint
class UpgradePlusToSelectFragment : Fragment(R.layout.fragment_upgrade_plus_to_select) {

    /**
     * When true, onDestroyView keeps the binding instead of clearing it; onResume always resets it
     * to false.
     */
    private var keepBinding = false
    /**
     * Set in onViewCreated and cleared in onDestroyView; every binding!! access assumes the view
     * is alive.
     */
    private var binding: FragmentUpgradePlusToSelectBinding? = null

    /**
     * Scoped to the activity, so its response, overrides, cached product details and
     * planSelectionLiveData are shared with other fragments of that activity.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private var navController: NavController? = null

    /**
     * Filled from the view model cache in setupViews, and only when both the plus and select
     * caches are non-empty.
     */
    private var plusProductDetails: List<ProductDetails>? = null
    private var selectProductDetails: List<ProductDetails>? = null
    private var plusProductDetail: ProductDetails? = null
    private var selectProductDetail: ProductDetails? = null
    /**
     * startPurchase looks up the purchasable product here; when null or empty it stops with
     * BillingManager.onPurchaseUnavailable().
     */
    private var productDetailsList: List<ProductDetails>? = null
    /**
     * Plan entries whose period and period_type equal the response's own; they feed the rupee
     * fallback price, and the select item's product_id is what startPurchase buys.
     */
    private var currentPlusItem: SubscriptionItem? = null
    private var currentSelectItem: SubscriptionItem? = null
    @Inject
    lateinit var eventLogger: EventLogger
    private var plusPlans: List<SubscriptionItem> = emptyList()
    private var selectPlans: List<SubscriptionItem> = emptyList()

    /**
     * Whole-unit amount and currency code used for purchase logging; starts as "0" and "INR" and
     * is replaced in startPurchase when the product has a one-time offer price.
     */
    private var selectedPlanPair = Pair("0", "INR")
    private val purchasesLiveData = MutableLiveData<List<Pair<String, String>>>()
    private val consumeLiveData = MutableLiveData<Pair<String, String>?>()
    private val purchaseResultLiveData = MutableLiveData<Pair<String, String>?>()
    private val buyExtraNotesViewModel: BuyExtraNotesViewModel by viewModels()
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels()
    /**
     * Filled from the navigation argument and sent as bought_from only when non-empty.
     */
    private var boughtFrom = ""
    private var firstLoad = true

    /**
     * A non-empty override list from HomeViewModel wins; otherwise show_weekly chooses between the
     * weekly and regular select lists of the response.
     */
    fun updateSelectPlans() {
        selectPlans = if (getHomeViewModel().selectPlansOverride.isNotEmpty()) {
            getHomeViewModel().selectPlansOverride
        } else {
            if (getSubscriptionResponse().show_weekly) getSubscriptionResponse().select_plans_weekly else getSubscriptionResponse().select_plans
        }
    }

    fun getHomeViewModel(): HomeViewModel = homeViewModel
    /**
     * Throws NullPointerException while subscriptionAndNotes is null, so it must only run after
     * the data has loaded, which onViewCreated ensures before calling setupViews.
     */
    fun getSubscriptionResponse(): SubscriptionAndNotesResponse =
        getHomeViewModel().subscriptionAndNotes!!

    /**
     * Refreshes selectPlans and keeps the entry matching the response's period and period_type; if
     * several match, the last one wins. When details are loaded, first throws
     * NoSuchElementException if no ProductDetails has the matching id.
     */
    fun matchSelectPlan() {

        updateSelectPlans()
        for (item in selectPlans) {
            val itemId = item.product_id
            if (item.period == getSubscriptionResponse().period && item.period_type == getSubscriptionResponse().period_type) {
                currentSelectItem = item
                if (selectProductDetails?.isNotEmpty() == true) {
                    selectProductDetail = selectProductDetails!!.first { it.productId == itemId }
                }
            }
        }
    }

    /**
     * Parses UpgradeArgs from the fragment arguments on first access and throws if the fragment
     * has no arguments.
     */
    private val navArgsLazy: NavArgsLazy<UpgradeArgs> =
        NavArgsLazy(UpgradeArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }

    /**
     * Needs the binding and loaded subscription data. The order matters: button visibility is set
     * first, then the disclaimer visibility below overrides part of it, and the price label is set
     * before product details are requested.
     */
    fun setupViews() {
        val okay = binding!!.okayButton
        val buySub = binding!!.buySubscription
        val close = binding!!.close

        // Tapping calls planSelectionCallback with true, while the second span passes false; both
        // draw underlined so they read as links.
        val clickableSelectPlus = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val callback = getHomeViewModel().planSelectionCallback
                callback?.invoke(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }

        val clickableUpgradePremium = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val callback = getHomeViewModel().planSelectionCallback
                callback?.invoke(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }

        val nextAmountText =
            getString(R.string.disclaimer_non_indian)

        // The two links sit at fixed character ranges of the disclaimer text
        val ss = SpannableString(nextAmountText)
        ss.setSpan(
            clickableSelectPlus,
            343,
            355,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        ss.setSpan(
            clickableUpgradePremium,
            360,
            374,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val disclaim = binding!!.disclaimerText
        // Indian users get a plain disclaimer with the movement method cleared; the others need
        // LinkMovementMethod or the clickable spans would not receive taps.
        val isIndian = getHomeViewModel().subscriptionAndNotes?.is_indian ?: false
        if (isIndian) {
            disclaim.text = getString(R.string.disclaimer_select)
            disclaim.movementMethod = null
        } else {
            disclaim.text = ss
            disclaim.movementMethod = LinkMovementMethod()
        }

        // Using cached details lets updatePlusPrice compute store prices now instead of falling
        // back to item amounts.
        if (getHomeViewModel().cachedPlusProductDetails.isNotEmpty() && getHomeViewModel().cachedSelectProductDetails.isNotEmpty()) {
            plusProductDetails = getHomeViewModel().cachedPlusProductDetails
            selectProductDetails = getHomeViewModel().cachedSelectProductDetails
        }
        updateButtonVisibility()

        if (getHomeViewModel().hidePlusColumn) {
            binding!!.plusTitle.visibility = View.GONE
        } else {
            binding!!.plusTitle.visibility = View.VISIBLE
        }
        // Runs only when the response exists; for select users both the plus and premium column
        // titles are hidden.
        getHomeViewModel().subscriptionAndNotes?.let { fetchedSubs ->
            if (getHomeViewModel().isSelectUser) {
                binding!!.plusTitle.visibility = View.GONE
                binding!!.premiumTitle.visibility = View.GONE
            }
            val perksList = binding!!.perksView.perksRecyclerView
            with(perksList) {
                layoutManager = LinearLayoutManager(context)
                adapter = PlanPerksAdapter(
                    d_2.f(fetchedSubs), false, true, false, getHomeViewModel().hidePlusColumn, getHomeViewModel().isSelectUser
                )
            }
        }

            binding!!.let {
                it.title.setTextColor(resources.getColor(R.color.white))
                it.divider.setBackgroundColor(resources.getColor(R.color.c_eight))

                it.premiumTitle.setTextColor(resources.getColor(R.color.perks_title_grey))

                it.plusTitle.setTextColor(resources.getColor(R.color.perks_title_grey))

                it.selectTitle.setTextColor(resources.getColor(R.color.white))
                updatePlusPrice()

                updateSelectPlans()
                updatePlusPrice()

                val skuList = selectPlans.map { item ->
                    val itemId = item.product_id
                    itemId
                }
                // Requests details for every select product id; the results arrive through
                // BillingListener bound to this fragment.
                BillingManager.fetchProductDetails(
                    requireContext(), getHomeViewModel().productList, skuList, true, true, true,
                    BillingListener(this@UpgradePlusToSelectFragment)
                )
            }

        // This later assignment decides the final disclaimer visibility: shown only to Indian
        // users who are not select users.
        if (getSubscriptionResponse().is_indian && !getHomeViewModel().isSelectUser) {
            disclaim.visibility = View.VISIBLE

        } else {
            disclaim.visibility = View.GONE
        }

        buySub.setOnClickListener(ActionClickListener(this, 27))
        close.setOnClickListener(ClickHandler(this, 21))
        okay.setOnClickListener(PlanClickHandler2(this, 27))
        // Each posted record is consumed using its first component.
        consumeLiveData.observe(viewLifecycleOwner, ConsumeObserverWrapper({ purchaseRecord ->
            BillingManager.consumePurchase(purchaseRecord.first)
        }, 6))
        purchaseResultLiveData.observe(viewLifecycleOwner, PriceObserverAction({ purchaseRecord ->
            purchaseRecord?.let {
                // Clearing the value before the request stops the same record from being sent
                // again if the observer fires again.
                purchaseResultLiveData.value = null  // Reset purchase result
                // The request carries the purchase token and product id, and adds bought_from only
                // when the navigation argument gave one.
                val params = if (boughtFrom.isNullOrEmpty()) {
                    hashMapOf("purchase_token" to purchaseRecord.first, "product_id" to purchaseRecord.second)
                } else {
                    hashMapOf("purchase_token" to purchaseRecord.first, "product_id" to purchaseRecord.second, "bought_from" to boughtFrom)
                }
                buyExtraNotesViewModel.purchase(params).observe(viewLifecycleOwner, PurchaseObserverWrapper(PurchaseCallback(this@UpgradePlusToSelectFragment), 6))
            }
        }, 9))
    }

    /**
     * Select users see the okay button and message; everyone else sees the buy button and
     * disclaimer. The progress bar is hidden in both cases.
     */
    fun updateButtonVisibility() {
        binding!!.progressBar.visibility = View.GONE
        if (getHomeViewModel().isSelectUser) {
            binding!!.okayButton.visibility = View.VISIBLE
            binding!!.messageLayout.visibility = View.VISIBLE
            binding!!.buySubscription.visibility = View.GONE
            binding!!.disclaimerText.visibility = View.GONE
        } else {
            binding!!.buySubscription.visibility = View.VISIBLE
            binding!!.disclaimerText.visibility = View.VISIBLE
            binding!!.okayButton.visibility = View.GONE
            binding!!.messageLayout.visibility = View.GONE
        }
    }

    /**
     * Chooses the plus list the same way updateSelectPlans does, keeps the last entry matching the
     * response period, then runs matchSelectPlan so both sides are current before pricing. The
     * label shows the per-period difference between the two plans.
     */
    fun updatePlusPrice() {

        plusPlans = if (getHomeViewModel().plusPlansOverride.isNotEmpty()) {
            getHomeViewModel().plusPlansOverride
        } else {
            if (getSubscriptionResponse().show_weekly) getSubscriptionResponse().plus_plans_weekly else getSubscriptionResponse().plus_plans
        }
        for (item in plusPlans) {
            val itemId = item.product_id
            if (item.period == getSubscriptionResponse().period && item.period_type == getSubscriptionResponse().period_type) {
                currentPlusItem = item
                if (plusProductDetails?.isNotEmpty() == true) {
                    plusProductDetail = plusProductDetails!!.first { it.productId == itemId }
                }
            }
        }

        matchSelectPlan()

        // A cashfree renewal with a prorated amount uses that amount split over the period: 900
        // with a period of 3 gives "₹ 300".
        val finalPlusMonthlyPrice = if (getSubscriptionResponse().previous_payment_gateway == "cashfree"
            && getSubscriptionResponse().cashfree_prorated_amount_plus_select != 0
        ) {
            "₹ ${getSubscriptionResponse().cashfree_prorated_amount_plus_select / getSubscriptionResponse().period}"
        } else {
            // Store prices are used only when both ProductDetails are present; otherwise the
            // fallback after the elvis divides the item amount difference by the period.
            plusProductDetail?.let { plusProductDetail ->
                selectProductDetail?.let { selectProductDetail ->
                    val period = getSubscriptionResponse().period
                    try {
                        val plusPhases = plusProductDetail.subscriptionOfferDetails
                            ?.get(0)?.pricingPhases
                        // Long division by 1,000,000 drops fractions: 199,990,000 micros becomes
                        // 199.
                        val plusMicros = plusPhases?.pricingPhaseList?.get(0)?.priceAmountMicros?.div(
                            1000000
                        )
                        val selectPhases = selectProductDetail.subscriptionOfferDetails
                            ?.get(0)?.pricingPhases
                        val selectMicros = selectPhases?.pricingPhaseList?.get(0)?.priceAmountMicros?.div(
                            1000000
                        )
                        // The symbol comes from the select product's currency code. Example:
                        // select 499, plus 199 and a period of 3 give 300 / 3 = 100.
                        val currency = selectPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
                        "${Currency.getInstance(currency).symbol} ${
                            selectMicros?.minus(plusMicros!!)?.div(
                                period
                            )
                        }"
                    } catch (e: Exception) {
                        // A failure such as a missing offer phase or an invalid currency code is
                        // reported, and the label falls back to the difference of the item amounts
                        // in rupees.
                        AppUtils.reportError(e)
                        e.printStackTrace()
                        "₹ ${currentPlusItem?.amount?.let { plusAmount -> currentSelectItem?.amount?.minus(plusAmount) }}"
                    }
                }
            } ?: "₹ ${currentPlusItem?.amount?.let { plusAmount ->
                currentSelectItem?.amount?.minus(plusAmount)?.div(
                    getSubscriptionResponse().period
                )
            }}"
        }


        // Only a period_type of "week" gives the /wk suffix; any other value shows /mo.
        val isWeekly = getSubscriptionResponse().period_type == "week"
        binding!!.buySubscription.text =
            "Upgrade at $finalPlusMonthlyPrice${if (isWeekly) "/wk" else "/mo"}"
    }

    /**
     * Buys the product whose id matches the current select item; first throws
     * NoSuchElementException if the list lacks that id.
     */
    fun startPurchase() {
        if (productDetailsList.isNullOrEmpty()) {
            BillingManager.onPurchaseUnavailable()
            return
        }

        val plusProductDetail =
            productDetailsList!!.first { productItem ->
                productItem.productId == currentSelectItem?.product_id
            }

        // Only a one-time offer price updates selectedPlanPair; otherwise the previous pair stays
        // for logging. Example: 499,000,000 micros is stored as "499".
        plusProductDetail.oneTimePurchaseOfferDetails?.priceAmountMicros?.let {
            selectedPlanPair =
                Pair(
                    (it / 1_000_000).toString(),
                    plusProductDetail.oneTimePurchaseOfferDetails?.priceCurrencyCode.toString()
                )
        }
        BillingManager.launchPurchaseFlow(requireActivity(), plusProductDetail)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Skipping the reset while keepBinding is set keeps the old binding across view recreation
        // until onResume clears the flag.
        if (!keepBinding) {
            binding = null
        }
    }

    override fun onResume() {
        super.onResume()
        keepBinding = false
    }

    companion object {
        const val placeholderInt = 0

        @JvmStatic
        fun logPurchaseAndObserve(fragment: UpgradePlusToSelectFragment) {
            try {
                fragment.eventLogger.logEvent("purchases")
                // Parses the whole-unit string written by startPurchase, or "0" when no purchase
                // price was stored.
                val amount = BigDecimal(fragment.selectedPlanPair.first)
                val currency = Currency.getInstance(fragment.selectedPlanPair.second)
                fragment.eventLogger.purchaseLogger?.logPurchase(amount, currency)
            } catch (e: Exception) {
                a0_2.f(e, "logPurchaseEvent")
            }

            fragment.homeFragmentViewModel.consumeData()
                .observe(fragment.viewLifecycleOwner, ObserverAdapter(LogEventAction(fragment), 7))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentUpgradePlusToSelectBinding.bind(view)
        navController = NavHostFragment.findNavController(this)
        // Reading navArgsLazy here throws if the fragment was opened without arguments.
        boughtFrom = navArgsLazy.value.boughtFrom
        println("bought from $boughtFrom")

        getHomeViewModel().planSelectionLiveData.observe(viewLifecycleOwner,
            OrderIdObserver(OrderIdListener(this), 11))

        // Without loaded data, setupViews would fail on the !! in getSubscriptionResponse, so the
        // data is fetched first with the device locale and the result goes to
        // LocaleProductsCallback.
        if (getHomeViewModel().subscriptionAndNotes == null) {
            val locale = AppUtils.getLocale(requireContext())

            buyExtraNotesViewModel.fetchNotes(hashMapOf("device_locale" to locale)).observe(viewLifecycleOwner, PurchaseObserverWrapper(
                LocaleProductsCallback(this), 5))
        } else {
            setupViews()
        }
    }
}
