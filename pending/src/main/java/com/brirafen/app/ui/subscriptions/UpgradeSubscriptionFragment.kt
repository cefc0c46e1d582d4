/*
 * Shows an offer to move from the user's current subscription plan to an upgrade plan of the same
 * period, prices that upgrade, launches the store purchase and reports the result to the backend.
 * onViewCreated binds the view and either loads subscription data through BuyExtraNotesViewModel
 * or calls bindContent directly. bindContent fills the disclaimer and perks list, matches backend
 * plans to store products, sets the upgrade price on the buy button and queries the store for the
 * upgrade plans. The public fields are shared state: helper handlers built with this fragment
 * (BillingCallback, PurchaseStatusHandler, SubscriptionResponseHandler and others) receive it, and
 * the binding lives until onDestroyView unless keepBinding is set.
 */
package com.brirafen.app.ui.subscriptions

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import com.brirafen.app.R
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import databinding.UpgradeSubscriptionBinding
import e3.l_2
import g1.r0_2
import java.math.BigDecimal
import java.util.Currency
import adapters.PlanPerksAdapter
import observers.OrderIdObserver
import fragments.BaseFragment
import fragments.BillingCallback
import fragments.ObserverAdapter
import fragments.PurchaseResultHandler
import fragments.PurchaseStatusHandler
import fragments.PurchaseSuccessAdapter
import fragments.PurchaseSuccessHandler
import fragments.SubscriptionResponseHandler
import fragments.UpgradeSubscriptionArgs
import y0.f_2
import utils.AppUtils
import utils.BillingManager
import utils.EventLogger

class UpgradeSubscriptionFragment : BaseFragment(R.layout.fragment_upgrade_subscription) {
    lateinit var eventLogger: EventLogger
    var currentSubscription: SubscriptionItem? = null
    var selectedSubscription: SubscriptionItem? = null
    var binding: UpgradeSubscriptionBinding? = null
    var navController: NavController? = null
    /**
     * When true, onDestroyView leaves binding in place; onResume resets it to false, so it only
     * covers a single destroy that happens before the next resume.
     */
    var keepBinding = false
    /**
     * Store entries for the current plans, searched by product_id in updateUpgradePrice;
     * secondaryProducts serves the upgrade plans in matchUpgradeProduct.
     */
    var primaryProducts: List<l_2>? = null
    var secondaryProducts: List<l_2>? = null

    var currentProductDetails: l_2? = null
    var selectedProductDetails: l_2? = null
    val homeViewModel: HomeViewModel by activityViewModels()

    val buyExtraNotesViewModel: BuyExtraNotesViewModel by viewModels()

    val homeFragmentViewModel: HomeFragmentViewModel by viewModels()

    /**
     * startPurchase picks the selected plan's entry from this list; if it is null or empty the
     * purchase goes to BillingManager.handleMissingProducts instead.
     */
    var productDetailsList: List<l_2>? = null
    var subscriptionPlans: List<SubscriptionItem> = listOf()
    var selectPlans: List<SubscriptionItem> = listOf()
    /**
     * Starts at ("0", "INR") and is overwritten by startPurchase; observePurchaseSuccess parses it
     * with BigDecimal and Currency.getInstance, so a non-numeric amount or an unknown code makes
     * that logging throw.
     */
    var priceAndCurrency: Pair<String, String> = Pair("0", "INR")
    var productListLiveData = MutableLiveData<List<Pair<String, String>>>()
    var purchaseTokenLiveData = MutableLiveData<Pair<String, String>>()
    var purchaseResultLiveData = MutableLiveData<Pair<String, String>?>()

    val args: UpgradeSubscriptionArgs by navArgs()

    /**
     * Null or empty leaves the bought_from key out of the purchase report.
     */
    var boughtFrom: String? = ""

    var initialLoad: Boolean = true

    /**
     * Throws NullPointerException while homeViewModel has no subscription data, so only read it
     * after that data exists.
     */
    val subscriptionResponse: SubscriptionAndNotesResponse
        get() = homeViewModel.subscriptionAndNotes!!

    companion object {
        /**
         * The try block covers only the logging, so a bad price or currency is logged through
         * a0_2.f and the purchaseSuccessData observer is still registered; for example ("499",
         * "INR") logs an amount of 499 in INR.
         */
        fun observePurchaseSuccess(subscriptionFragment: UpgradeSubscriptionFragment) {
            try {
                subscriptionFragment.eventLogger.logEvent("purchases")

                val priceValue = BigDecimal(subscriptionFragment.priceAndCurrency.first)
                val currency = Currency.getInstance(subscriptionFragment.priceAndCurrency.second)

                val purchaseLogger = subscriptionFragment.eventLogger.purchaseLogger
                purchaseLogger?.logPurchase(priceValue, currency)

            } catch (e: Exception) {
                a0_2.f(e, "logPurchaseEvent")
            }
            subscriptionFragment.homeFragmentViewModel.purchaseSuccessData
                .observe(
                    subscriptionFragment.viewLifecycleOwner,
                    PurchaseSuccessAdapter(PurchaseSuccessHandler(subscriptionFragment), 7)
                )
        }
    }
    /**
     * The plan list already in homeViewModel takes precedence; otherwise the weekly or regular
     * select plans come from the response, and the !! throws if the chosen list is null.
     */
    fun updateSelectPlans(){
        if (homeViewModel.selectPlans.isNotEmpty()) {
            selectPlans = homeViewModel.selectPlans
        } else {
            if (subscriptionResponse.show_weekly) {
                selectPlans = subscriptionResponse.select_plans_weekly!!
            } else {
                selectPlans = subscriptionResponse.select_plans!!
            }
        }
    }

    /**
     * Picks the upgrade plan whose period and period_type equal the current subscription's; the
     * loop has no break, so the last match wins, and first throws if no store entry carries the
     * matched product_id.
     */
    fun matchUpgradeProduct() {
        updateSelectPlans()
        for (sub in selectPlans) {
            if ((sub.period == subscriptionResponse.period && sub.period_type == subscriptionResponse.period_type)
            ) {
                selectedSubscription = sub
                if (secondaryProducts?.isNotEmpty() == true)
                    selectedProductDetails =
                        secondaryProducts?.first { it.c == sub.product_id }
            }
        }
    }

    /**
     * Resolves the current plan the same way matchUpgradeProduct resolves the upgrade plan, then
     * builds the per-period price text for the buy button.
     */
    fun updateUpgradePrice() {
        if (homeViewModel.subscriptionPlans.isNotEmpty()) {
            subscriptionPlans = homeViewModel.subscriptionPlans
        } else {
            if (subscriptionResponse.show_weekly) {
                subscriptionPlans = subscriptionResponse.subscription_plans_with_weekly!!
            } else {
                subscriptionPlans = subscriptionResponse.subscription_plans!!
            }
        }
        for (sub in subscriptionPlans) {
            if ((sub.period == subscriptionResponse.period && sub.period_type == subscriptionResponse.period_type)
            ) {
                currentSubscription = sub
                if (primaryProducts?.isNotEmpty() == true)
                    currentProductDetails =
                        primaryProducts?.first { it.c == sub.product_id }
            }
        }
        matchUpgradeProduct()
        // Cashfree with a non-zero prorated amount divides that amount by the period, for example
        // 600 over a period of 3 shows ₹ 200.
        val upgradePrice: String = if (
            subscriptionResponse.previous_payment_gateway == "cashfree" &&
            subscriptionResponse.cashfree_prorated_amount != 0
        ) {
            "₹ ${subscriptionResponse.cashfree_prorated_amount / subscriptionResponse.period}"
        } else {
            // Store prices are used only when both the current and the upgrade entry were found.
            if (currentProductDetails != null && selectedProductDetails != null) {
                val period = subscriptionResponse.period
                // For example 199000000 and 499000000 micros give 199 and 499, and over a period
                // of 3 the button shows a difference of 100 in the upgrade product's currency
                // symbol.
                try {
                    // Store prices are in micros; the difference is spread over the plan period
                    val p1 = currentProductDetails?.h?.get(0)?.b?.a?.get(0)?.b?.div(1000000)
                    val p2 = selectedProductDetails?.h?.get(0)?.b?.a?.get(0)?.b?.div(1000000)
                    val currencyString =
                        selectedProductDetails?.h?.get(0)?.b?.a?.get(0)?.c
                    val currencySymbol = Currency.getInstance(currencyString)
                    "${currencySymbol.symbol} ${p2?.minus(p1!!)?.div(period)}"
                } catch (e: Exception) {
                    // On any failure in the store path, the text falls back to the backend amount
                    // difference in rupees, without dividing by the period.
                    AppUtils.logException(e)
                    e.printStackTrace()
                    "₹ ${currentSubscription?.let { current ->
                        selectedSubscription?.amount?.minus(
                            current.amount
                        )
                    }}"
                }
            } else {
                "₹ ${currentSubscription?.let { current ->
                    selectedSubscription?.amount?.minus(
                        current.amount
                    )?.div(subscriptionResponse.period)
                }}"
            }
        }
        // Any period_type other than week is labelled monthly.
        val period = if (subscriptionResponse.period_type == "week") "/wk" else "/mo"
        binding!!.buySubscription.text = "Upgrade at $upgradePrice$period"

    }

    /**
     * Launches the store flow for the selected upgrade plan; first throws if the list has no entry
     * with that product_id.
     */
    fun startPurchase() {
        productDetailsList?.let {
            if (it.isNotEmpty()) {
                val productDetails = productDetailsList!!.first {
                    it.c == selectedSubscription?.product_id
                }
                val priceDetails = productDetails.a()?.a
                val currencyCode = productDetails.a()?.b

                priceDetails?.let {
                    // Store price in micros, for example 499000000 becomes 499, kept for the
                    // purchase log.
                    val price = priceDetails.div(1000000)
                    priceAndCurrency = Pair(price.toString(), "$currencyCode")
                }

                BillingManager.launchPurchase(
                    requireActivity(),
                    productDetails
                )
                // Returning here keeps handleMissingProducts from running after a launched
                // purchase.
                return
            }
        }
        BillingManager.handleMissingProducts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!keepBinding) {
            binding = null
        }
    }

    override fun onResume() {
        super.onResume()
        keepBinding = false
    }

    /**
     * Builds the screen from homeViewModel data and wires the buttons and purchase observers; it
     * needs binding and the subscription data to be present.
     */
    fun bindContent() {
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The first link reports true to the plan selection callback and the second
                // reports false.
                homeViewModel.planSelectionCallback?.onPlanSelected(true)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }

        var clickableSpan1 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                homeViewModel.planSelectionCallback?.onPlanSelected(false)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }

        val disclaimerText = getString(R.string.disclaimer_non_indian)
        val spannableString = SpannableString(disclaimerText)

        // Fixed character ranges of the two links inside the disclaimer text
        spannableString.setSpan(clickableSpan, 343, 355, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(
            clickableSpan1,
            360,
            374,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Indian users get plain text with no movement method, so nothing in it is clickable.
        if (homeViewModel.subscriptionAndNotes?.is_indian == true) {
            binding!!.disclaimerText.text = getString(com.brirafen.app.R.string.disclaimer_select)
            binding!!.disclaimerText.movementMethod = null;
        } else {
            binding!!.disclaimerText.text = spannableString
            binding!!.disclaimerText.movementMethod = LinkMovementMethod();

        }


        // Lists are copied only when both are non-empty; otherwise the fields keep their earlier
        // values.
        if (homeViewModel.primaryProducts.isNotEmpty() && homeViewModel.secondaryProducts.isNotEmpty()
        ) {
            primaryProducts = homeViewModel.primaryProducts
            secondaryProducts = homeViewModel.secondaryProducts
        }

        updateButtonVisibility()

        if (homeViewModel.isPerksShowing) {
            binding!!.premiumTitle.visibility = View.GONE
        } else {
            binding!!.premiumTitle.visibility = View.VISIBLE
        }

        // With showSingleScreen both section titles are hidden, overriding the premiumTitle choice
        // above.
        homeViewModel.subscriptionAndNotes?.let { data ->
            if (homeViewModel.showSingleScreen) {
                binding!!.premiumTitle.visibility = View.GONE
                binding!!.selectTitle.visibility = View.GONE

            }

            binding!!.perksView.recyclerView.layoutManager =
                LinearLayoutManager(binding!!.perksView.recyclerView.context)
            val adapter = PlanPerksAdapter(
                d_2.f(data),
                false,
                true,
                false,
                homeViewModel.isPerksShowing,
                homeViewModel.showSingleScreen
            )
            binding!!.perksView.recyclerView.adapter = adapter
        }

        binding!!.plusTitle.setTextColor(resources.getColor(R.color.white))
        binding!!.divider.setBackgroundColor(resources.getColor(R.color.c_eight))
        binding!!.selectTitle.setTextColor(resources.getColor(R.color.perks_title_grey))
        binding!!.premiumTitle.setTextColor(resources.getColor(R.color.perks_title_grey))
        binding!!.title.setTextColor(resources.getColor(R.color.white))

        updateUpgradePrice()
        updateSelectPlans()
        updateUpgradePrice()
        // Store details are fetched only for the upgrade plans; the results go to BillingCallback,
        // which holds this fragment.
        val planIdList = selectPlans.map { it.product_id }
        BillingManager.queryProducts(
            requireContext(),
            homeViewModel.auth2,
            planIdList,
            subsOrInapp = true,
            includeOffers = true,
            onlyFetchOfferTokens = true, BillingCallback(this)
        )



        // Runs after updateButtonVisibility and overrides its disclaimer choice, so non-Indian
        // users never see the disclaimer.
        if (subscriptionResponse.is_indian && !homeViewModel.showSingleScreen) {
            binding!!.disclaimerText.visibility = View.VISIBLE
        } else {
            binding!!.disclaimerText.visibility = View.GONE
        }
        // Both buttons close the whole activity rather than going back within the navigation
        // graph.
        binding!!.okayButton.setOnClickListener {
            requireActivity().finish()
        }
        binding!!.close.setOnClickListener {
            requireActivity().finish()
        }
        binding!!.buySubscription.setOnClickListener {
            startPurchase()
        }
        purchaseTokenLiveData.observe(viewLifecycleOwner) { purchaseToken ->
            BillingManager.acknowledgePurchase(purchaseToken.first)
        }
        // The value is cleared before the request so LiveData does not replay the same purchase to
        // a later observer and report it twice.
        purchaseResultLiveData.observe(viewLifecycleOwner) {
            it?.let {
                purchaseResultLiveData.value = null
                // For example a token "t" for product "p" with bought_from "home" sends three
                // keys; an empty boughtFrom sends only two.
                var map = if (boughtFrom.isNullOrEmpty())
                    hashMapOf(
                        "purchase_token" to it.first,
                        "product_id" to it.second
                    )
                else
                    hashMapOf(
                        "purchase_token" to it.first,
                        "product_id" to it.second,
                        "bought_from" to boughtFrom
                    )
                buyExtraNotesViewModel.buyExtraNotes(
                    map
                ).observe(
                    viewLifecycleOwner,
                    ObserverAdapter(PurchaseResultHandler(this), 11)
                )

            }
        }

    }

    /**
     * Two exclusive modes: the buy button with its disclaimer, or with showSingleScreen the
     * message layout with an okay button.
     */
    fun updateButtonVisibility() {
        binding!!.progressBar.visibility = View.GONE
        if (args.showPlusLayout == true) {
            binding!!.plusLayout.visibility = View.VISIBLE
        } else {
            binding!!.plusLayout.visibility = View.GONE

        }

        if (!homeViewModel.showSingleScreen) {
            binding!!.buySubscription.visibility = View.VISIBLE
            binding!!.disclaimerText.visibility = View.VISIBLE
            binding!!.okayButton.visibility = View.GONE
            binding!!.messageLayout.visibility = View.GONE
        } else {
            binding!!.okayButton.visibility = View.VISIBLE
            binding!!.messageLayout.visibility = View.VISIBLE
            binding!!.buySubscription.visibility = View.GONE
            binding!!.disclaimerText.visibility = View.GONE

        }
    }

    /**
     * binding must be set first, because every later step dereferences it with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = UpgradeSubscriptionBinding.bind(view)
        val navHostController =
            NavHostFragment.findNavController(this)
        navController = navHostController

        boughtFrom = args.boughtFrom
        println("bought from $boughtFrom")
        // Registered before any content loads, so purchase status updates reach
        // PurchaseStatusHandler however the content is built.
        homeViewModel.purchaseStatusLiveData.observe(
            viewLifecycleOwner,
            ObserverAdapter(PurchaseStatusHandler(this), 10)
        )

        // Light status bar icons off, black status bar
        r0_2(
            requireActivity().window,
            binding!!.root
        ).a.b(false)
        requireActivity().window.statusBarColor =
            f_2.b_2.a(resources, R.color.black, null)

        // Without cached subscription data the notes are loaded with the device locale and handed
        // to SubscriptionResponseHandler; otherwise bindContent runs at once, since it reads that
        // data through subscriptionResponse.
        if (homeViewModel.subscriptionAndNotes == null) {
            val map = hashMapOf(Pair("device_locale", AppUtils.getDeviceLocale(requireContext())))
            buyExtraNotesViewModel.loadNotes(
                map
            ).observe(viewLifecycleOwner, OrderIdObserver(SubscriptionResponseHandler(this), 13))

        } else {
            bindContent()
        }
    }

}
