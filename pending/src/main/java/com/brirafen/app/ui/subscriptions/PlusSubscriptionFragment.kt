/*
 * Shows the Plus subscription screen. From the cached subscription response it picks the
 * disclaimer and the before/after subscription views, turns plan items plus store product details
 * into (period, price) labels, and fills either a four-card weekly layout or a three-card layout
 * with one card preselected. Billing runs through LiveData: a purchase update lands in
 * priceLiveData and is acknowledged, then a purchase success copies it into purchaseLiveData,
 * which sends the token and product id for verification. Order ids from the shared HomeViewModel
 * go to submitOrder. setupObservers needs homeViewModel.subscriptionResponse to be set, so
 * onViewCreated calls it directly only when that response already exists.
 */
package com.brirafen.app.ui.subscriptions

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.activity.result.d_2
import androidx.appcompat.widget.a0_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.fragment.app.w0_2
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
import dagger.hilt.android.AndroidEntryPoint
import e3.StoreProduct
import i3.FragmentPlusSubscriptionBinding
import i3.PlanCardBinding
import l3.CardClickHandler
import l3.ItemClickListener
import l3.PlanCardClickListener
import l3.PlanClickHandler
import m3.ActionClickListener
import m3.PlanPerksAdapter
import n3.BuyClickListener
import x3.HomeStateAction
import x3.OrderVerifiedAction
import x3.PlanClickAction
import x3.PlansLoadAction
import x3.PurchaseObserverAction
import x3.PurchaseTokenAction
import x3.SubscriptionNavArgs
import z3.AppUtils
import z3.BillingCallback
import z3.BillingManager
import z3.EventLogger
import java.util.Currency
import javax.inject.Inject

/**
 * Hilt injects eventLogger into this fragment. The Fragment constructor inflates the layout, and
 * onViewCreated binds it.
 */
@AndroidEntryPoint
class PlusSubscriptionFragment :
    Fragment(R.layout.fragment_plus_subscription) {

    /**
     * Scoped to this fragment; used to load plans and to verify orders and purchase tokens.
     */
    private val buyExtraNotesViewModel: BuyExtraNotesViewModel by viewModels()
    /**
     * Scoped to this fragment; logPurchase asks it to refresh home data after a purchase.
     */
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels()
    /**
     * Shared with the activity, so the cached subscription response, plans, product details,
     * billing client and listeners outlive this fragment.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val navArgs: SubscriptionNavArgs by navArgs()
    /**
     * Resolves to the same activity-scoped HomeViewModel instance as homeViewModel; onViewCreated
     * observes homeState through it.
     */
    private val activityHomeViewModel: HomeViewModel by activityViewModels()

    private var shouldFetchPlans = true

    /**
     * Holds one (period label, price text) pair per plan, in plan order; setting it re-renders the
     * plan cards.
     */
    private val plansLiveData =
        MutableLiveData<List<Pair<String, String>>>()

    /**
     * Latest pair from onPurchaseUpdated. Its first value is passed to acknowledgePurchase, and
     * onPurchaseSuccess copies the whole pair into purchaseLiveData.
     */
    private val priceLiveData = MutableLiveData<Pair<String, String>>()
    /**
     * Pending (purchase token, product id) to verify. It is set back to null once handled, so a
     * value re-delivered to a new observer is not verified again.
     */
    private val purchaseLiveData = MutableLiveData<Pair<String, String>?>()

    /**
     * Plans in the same order as productDetails; buildPlanLabels pairs the two by index.
     */
    private var subscriptionItems: List<SubscriptionItem> =
        emptyList()

    /**
     * Amount string and ISO 4217 currency code read by logPurchase; the amount must parse as a
     * BigDecimal.
     */
    private var defaultPrice = Pair("0", "INR")

    /**
     * Set from navArgs.bought in onViewCreated; when non-empty it is added as bought_from to
     * verification requests.
     */
    private var boughtFrom: String? = ""

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Set in onViewCreated and cleared in onDestroyView unless keepBinding is true; every
     * binding!! below assumes it is set.
     */
    private var _binding: FragmentPlusSubscriptionBinding? = null
    val binding get() = _binding

    private var navController: NavController? = null

    /**
     * When true, onDestroyView keeps _binding; onResume and onPurchaseSuccess set it back to
     * false.
     */
    private var keepBinding = false
    /**
     * 1 for the three-card layout and 2 for the weekly layout; passed to w0_2.g after a card is
     * preselected.
     */
    private var selectedLayoutType: Int? = null
    /**
     * While true, the purchaseLiveData observer skips verification.
     */
    private var isPurchasing = false

    /**
     * Store details of the loaded plans, taken from the activity cache or from onProductsLoaded.
     */
    private var productDetails: List<StoreProduct>? = null

    /**
     * Sends an order id to the backend and observes the verification result.
     */
    private fun submitOrder(
        orderIdRequest: HashMap<String, String?>,
    ) {
        // bought_from is attached only when known, so the request may carry just order_id.
        if (
            !boughtFrom.isNullOrEmpty()
        ) {
            orderIdRequest[
                "bought_from",
            ] = boughtFrom
        }

        // verifyOrder returns LiveData. Observing it on viewLifecycleOwner stops delivery once the
        // view is destroyed, and each result goes to an OrderVerifiedAction built on this
        // fragment.
        val data =
            buyExtraNotesViewModel.verifyOrder(
                orderIdRequest,
            )
        val orderObserver = OrderVerifiedAction(this)
        data.observe(
            viewLifecycleOwner,
        ) {
            orderObserver.invoke(it)
        }
    }

    /**
     * Logs a purchases event and a revenue event from defaultPrice, then refreshes home data and
     * hands each result to a PurchaseObserverAction.
     */
    private fun logPurchase() {
        try {
            eventLogger.logEvent(
                "purchases",
            )

            // toBigDecimal throws on non-numeric text, and Currency.getInstance throws on an
            // unknown code. The catch passes either to a0_2.f, so the home refresh below still
            // runs. With the default pair this logs 0 INR.
            val price =
                defaultPrice
                    .first
                    .toBigDecimal()
            val currency =
                Currency.getInstance(
                    defaultPrice.second,
                )
            // When purchaseLogger is null, only the plain purchases event is logged.
            eventLogger.purchaseLogger?.logPurchase(
                price,
                currency,
            )
        } catch (e: Exception) {
            a0_2.f(
                e,
                "logPurchaseEvent",
            )
        }

        val homeDataObserver = PurchaseObserverAction(this)
        homeFragmentViewModel
            .refreshHomeData()
            .observe(
                viewLifecycleOwner,
            ) {
                homeDataObserver.invoke(it)
            }
    }

    /**
     * Forwards to the activity-scoped listener. The listener takes showMonth before showWeekly,
     * the reverse of this method's parameter order.
     */
    fun notifyPlanSelected(
        position: Int,
        showWeekly: Boolean,
        showMonth: Boolean,
        showQuarterly: Boolean,
    ) {
        homeViewModel.planSelectionListener?.onPlanSelected(
            position,
            showMonth,
            showWeekly,
            showQuarterly,
        )
    }

    fun setStarVisible(
        star: ImageView,
        visible: Boolean,
    ) {
        // GONE rather than INVISIBLE, so a hidden star takes no layout space.
        star.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Resets a plan card to default unselected appearance.
     */
    fun resetPlanCard(binding: PlanCardBinding) {
        // measure(0, 0) passes an unspecified spec on both axes, so the card reports its natural
        // size. Writing that size into layoutParams undoes the margin that selectPlanCard adds.
        val root = binding.root
        val layoutParams = root.layoutParams
        root.measure(0, 0)
        val measuredHeight = root.measuredHeight
        root.measure(0, 0)
        val measuredWidth = root.measuredWidth
        layoutParams.height = measuredHeight
        layoutParams.width = measuredWidth
        layoutParams.width = measuredWidth
        root.layoutParams = layoutParams
        // Clearing isSelected drops any selected-state drawable, and the text goes back to black.
        binding.root.isSelected =
            false

        val textColor =
            resources.getColor(
                R.color.black,
                null,
            )

        binding.planName.setTextColor(textColor)
        binding.planPrice
            .setTextColor(textColor)
    }

    /**
     * Throws NullPointerException when homeViewModel holds no subscription response, so call it
     * only once that response is loaded.
     */
    fun getSubscriptionResponse(): SubscriptionAndNotesResponse = homeViewModel.subscriptionResponse!!

    /**
     * Builds one (period, price) pair per plan. The price is rupees from plan.amount when no store
     * details are given or the response is Indian; otherwise it is the first pricing phase of the
     * first offer in billingDetails at the same index. Example: period 1 with a product id
     * containing "week" gives "1  Week"; period 3 gives "3 Months".
     */
    fun buildPlanLabels(
        items: List<SubscriptionItem>,
        billingDetails: List<StoreProduct>?,
    ): List<Pair<String, String>> {
        val result =
            mutableListOf<Pair<String, String>>()

        for ((index, plan) in items.withIndex()) {
            val amount =
                if (billingDetails == null ||
                    getSubscriptionResponse().is_indian
                ) {
                    "₹ ${plan.amount}"
                } else {
                    // billingDetails[index] throws when there are fewer details than plans, and
                    // get(0) throws on an empty offer or phase list. The catch logs the error and
                    // shows the bare plan.amount instead.
                    try {
                        val details =
                            billingDetails[
                                    index,
                                ]
                        val offer =
                            details.subscriptionOffers?.get(
                                0,
                            )

                        val pricing =
                            offer?.pricingPhases?.phaseList

                        pricing?.get(0)?.formattedPrice.toString()
                    } catch (e: Exception) {
                        AppUtils.logException(
                            e,
                        )
                        e.printStackTrace()
                        plan.amount.toString()
                    }
                }

            val period =
                if (plan.period == 1) {
                    // Only one-period plans look at product_id: any id containing week is labelled
                    // Week, anything else Month.
                    val unit =
                        if (
                            plan.product_id.contains(
                                "week",
                            )
                        ) {
                            "Week"
                        } else {
                            "Month"
                        }

                    "${plan.period}  $unit"
                } else {
                    "${plan.period} Months"
                }

            result +=
                Pair(
                    period,
                    amount,
                )
        }

        return result
    }

    /**
     * Wires the buy button, the disclaimer and the pre/post subscription views, then observers for
     * plans, purchase updates, purchases and order ids, and finally loads plans from cache or the
     * store. The observers bind to viewLifecycleOwner, so this must run after onViewCreated and
     * once per view, or they are registered twice.
     */
    private fun setupObservers() {
        // Defaults to the three-card layout until plans render.
        selectedLayoutType = selectedLayoutType ?: 1

        // The main buy button uses PlanClickAction with 0, while weekplan1 uses the same class
        // with 1.
        binding!!.buySubscription.setOnClickListener(PlanClickAction(this, 0))

        // The two spans differ only in the flag passed to disclaimerLinkListener: true for the
        // first range, false for the second.
        val buyManageClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    homeViewModel.disclaimerLinkListener?.onLinkClicked(true)
                }

                override fun updateDrawState(
                    ds: TextPaint,
                ) {
                    // Overriding without calling super keeps the underline but skips the default
                    // link colouring.
                    ds.isUnderlineText =
                        true
                }
            }

        val manageBillingClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    homeViewModel.disclaimerLinkListener?.onLinkClicked(false)
                }

                override fun updateDrawState(
                    ds: TextPaint,
                ) {
                    ds.isUnderlineText =
                        true
                }
            }

        // The two links sit at fixed character ranges of the non-Indian disclaimer text.
        val spannableString =
            SpannableString(
                getString(
                    R.string.disclaimer_non_indian,
                ),
            )
        // setSpan needs both ranges to lie inside the text, so the resource must be at least 374
        // characters long. INCLUSIVE_INCLUSIVE lets text inserted at either edge join the link.
        spannableString.setSpan(
            buyManageClickableSpan,
            343,
            355,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )
        spannableString.setSpan(
            manageBillingClickableSpan,
            360,
            374,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE,
        )

        // Indian users get the plain plus disclaimer with no movement method, so nothing in it is
        // tappable. Everyone else, including when no response is cached, gets the linked text;
        // LinkMovementMethod is what routes taps to the ClickableSpans.
        if (homeViewModel.subscriptionResponse !=
            null &&
            getSubscriptionResponse().is_indian
        ) {
            binding!!
                .disclaimertext.text =
                getString(R.string.disclaimer_plus)
            binding!!
                .disclaimertext.movementMethod =
                null
        } else {
            binding!!
                .disclaimertext.text =
                spannableString
            binding!!
                .disclaimertext.movementMethod =
                LinkMovementMethod()
        }

        // Plus subscribers see only the postsubs view; others see the plans, the buy button and
        // the disclaimer.
        if (homeViewModel.hasPlusSubscription) {
            binding!!.let {
                it.presubs.visibility = View.GONE
                it.postsubs.visibility = View.VISIBLE
                it.buySubscription.visibility = View.GONE
                it.plansDetailsLayout.visibility = View.GONE
                it.disclaimertext.visibility =
                    View.GONE
            }
        } else {
            binding!!.let {
                it.presubs.visibility = View.VISIBLE
                it.disclaimertext.visibility =
                    View.VISIBLE
                it.plansDetailsLayout.visibility =
                    View.VISIBLE
                it.buySubscription.visibility =
                    View.VISIBLE
                it.postsubs.visibility = View.GONE
            }
        }

        // Overrides the disclaimer visibility set above: the disclaimer stays visible only for
        // Indian users without a Plus subscription.
        if (getSubscriptionResponse().is_indian &&
            !homeViewModel.hasPlusSubscription
        ) {
            binding!!
                .disclaimertext.visibility =
                View.VISIBLE
        } else {
            binding!!
                .disclaimertext.visibility =
                View.GONE
        }

        // An empty list renders nothing. Weekly mode fills four cards from plans[0] to plans[3]
        // and preselects the third. Otherwise three cards are filled from plans[0] to plans[2]
        // with the second preselected, so the list must hold at least that many labels.
        plansLiveData.observe(
            viewLifecycleOwner,
        ) { plans ->
            if (plans.isNotEmpty()) {
                val showWeekly =
                    getSubscriptionResponse().show_weekly

                binding!!
                    .layoutWeek.root
                    .visibility =
                    if (showWeekly) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                if (showWeekly) {
                    val weeklyBinding =
                        binding!!.layoutWeek

                    weeklyBinding.weekplan1.planName.text =
                        plans[0].first
                    weeklyBinding.weekplan1.planPrice.text =
                        plans[0].second

                    weeklyBinding.weekplan2.planName.text =
                        plans[1].first
                    weeklyBinding.weekplan2.planPrice.text =
                        plans[1].second

                    weeklyBinding.weekplan3.planName.text =
                        plans[2].first
                    weeklyBinding.weekplan3.planPrice.text =
                        plans[2].second

                    weeklyBinding.weekplan4.planName.text =
                        plans[3].first
                    weeklyBinding.weekplan4.planPrice.text =
                        plans[3].second

                    setStarVisible(
                        weeklyBinding.weekplan3.imagePayStar,
                        true,
                    )

                    weeklyBinding.weekplan1.root
                        .setOnClickListener(PlanClickAction(this, 1))

                    weeklyBinding.weekplan2.root
                        .setOnClickListener(ActionClickListener(this, 23))

                    weeklyBinding.weekplan3.root
                        .setOnClickListener(BuyClickListener(this, 23))

                    weeklyBinding.weekplan4.root
                        .setOnClickListener(CardClickHandler(this, 20))

                    // Marks the weekly layout before selectPlanCard enlarges the starred third
                    // card and the other three are reset to natural size.
                    selectedLayoutType =
                        2
                    selectPlanCard(
                        weeklyBinding.weekplan3,
                    )

                    resetPlanCard(
                        weeklyBinding.weekplan1,
                    )
                    resetPlanCard(
                        weeklyBinding.weekplan2,
                    )
                    resetPlanCard(
                        weeklyBinding.weekplan4,
                    )

                    // Called after selection with the current layout type; the flags are the same
                    // as in the three-card branch.
                    w0_2.g(
                        selectedLayoutType,
                        this@PlusSubscriptionFragment,
                        true,
                        false,
                        false,
                    )
                } else {
                    binding!!
                        .layoutWeek.root
                        .visibility =
                        View.GONE
                    binding!!.nonWeeklyLayout.root.visibility =
                        View.VISIBLE

                    val nonWeeklyBinding =
                        binding!!.nonWeeklyLayout

                    nonWeeklyBinding.plan1.planName.text =
                        plans[0].first
                    nonWeeklyBinding.plan1.planPrice.text =
                        plans[0].second

                    nonWeeklyBinding.plan2.planName.text =
                        plans[1].first
                    nonWeeklyBinding.plan2.planPrice.text =
                        plans[1].second

                    nonWeeklyBinding.plan3.planName.text =
                        plans[2].first
                    nonWeeklyBinding.plan3.planPrice.text =
                        plans[2].second

                    setStarVisible(
                        nonWeeklyBinding.plan2.imagePayStar,
                        true,
                    )

                    nonWeeklyBinding.plan1.root
                        .setOnClickListener(PlanClickHandler(this, 14))

                    nonWeeklyBinding.plan2.root
                        .setOnClickListener(PlanCardClickListener(this, 28))

                    nonWeeklyBinding.plan3.root
                        .setOnClickListener(ItemClickListener(this, 25))

                    // Marks the three-card layout; the starred second card is enlarged and the
                    // first and third are reset.
                    selectedLayoutType =
                        1
                    selectPlanCard(
                        nonWeeklyBinding.plan2,
                    )

                    resetPlanCard(
                        nonWeeklyBinding.plan1,
                    )
                    resetPlanCard(
                        nonWeeklyBinding.plan3,
                    )

                    w0_2.g(
                        selectedLayoutType,
                        this@PlusSubscriptionFragment,
                        true,
                        false,
                        false,
                    )
                }

                // The perks list is rebuilt on each plans update, only when a response is cached;
                // the response goes through d_2.f before reaching the adapter.
                homeViewModel
                    .subscriptionResponse
                    ?.let { response ->
                        with(binding!!.perksView) {
                            perksRecyclerView
                                .layoutManager =
                                LinearLayoutManager(
                                    perksRecyclerView
                                        .context,
                                )
                            perksRecyclerView.adapter =
                                PlanPerksAdapter(
                                    d_2.f(response),
                                    false,
                                    false,
                                    true,
                                    homeViewModel.isAppPremium,
                                    homeViewModel.showNewPerks,
                                )
                        }
                    }

                // Title, divider and perks colours for this screen are applied each time plans
                // render.
                with(binding!!) {
                    plusTitle.setTextColor(
                        resources.getColor(
                            R.color.black,
                        ),
                    )
                    divider
                        .setBackgroundColor(
                            resources.getColor(
                                R.color.invites_shimmer_color,
                            ),
                        )
                    premiumTitle.setTextColor(
                        resources.getColor(
                            R.color
                                .perks_title_grey_plus,
                        ),
                    )
                    perksTitle.setTextColor(
                        resources.getColor(
                            R.color.black,
                        ),
                    )
                    perksViewTitle.setTextColor(
                        resources.getColor(
                            R.color
                                .perks_title_grey_plus,
                        ),
                    )
                }
            }
        }

        // Each purchase update is acknowledged using only its first value.
        priceLiveData.observe(
            viewLifecycleOwner,
        ) { price ->
            BillingManager.acknowledgePurchase(
                price.first,
            )
        }

        // Verification sends the first value as purchase_token and the second as product_id, and
        // each result goes to a PurchaseTokenAction.
        purchaseLiveData.observe(
            viewLifecycleOwner,
        ) { price ->
            if (price != null &&
                !isPurchasing
            ) {
                // Cleared before verifying; the null dispatch this causes is skipped by the null
                // check above.
                purchaseLiveData.value =
                    null

                val options =
                    if (
                        boughtFrom.isNullOrEmpty()
                    ) {
                        hashMapOf<String, String?>(
                            "purchase_token" to
                                price.first,
                            "product_id" to
                                price.second,
                        )
                    } else {
                        hashMapOf<String, String?>(
                            "purchase_token" to
                                price.first,
                            "product_id" to
                                price.second,
                            "bought_from" to
                                boughtFrom,
                        )
                    }
                val data =
                    buyExtraNotesViewModel.verifyPurchase(
                        options,
                    )
                val tokenObserver = PurchaseTokenAction(this)
                data.observe(
                    viewLifecycleOwner,
                ) {
                    tokenObserver.invoke(it)
                }
            }
        }

        // Null and empty order ids are ignored; any other id is verified through submitOrder.
        homeViewModel.orderIdLiveData.observe(
            viewLifecycleOwner,
        ) { orderId ->
            if (orderId != null) {
                if (orderId.isNotEmpty()) {
                    val options =
                        hashMapOf<String, String?>(
                            "order_id" to
                                orderId,
                        )
                    submitOrder(
                        options,
                    )
                }
            }
        }
        // Cached plans and details from the activity view model are used only when both lists are
        // non-empty. Otherwise the plan list comes from the response and the details are fetched
        // from the store.
        if (homeViewModel.plusPlans.isNotEmpty() &&
            homeViewModel.plusProductDetails.isNotEmpty()
        ) {
            productDetails =
                homeViewModel.plusProductDetails
            subscriptionItems =
                homeViewModel.plusPlans

            plansLiveData.value =
                buildPlanLabels(
                    homeViewModel.plusPlans,
                    homeViewModel.plusProductDetails,
                )
        } else {
            // show_weekly picks the plan list here and the card layout in the plans observer,
            // which keeps the number of labels and cards in step.
            val plans =
                if (getSubscriptionResponse().show_weekly) {
                    getSubscriptionResponse().plus_plans_weekly
                } else {
                    getSubscriptionResponse().plus_plans
                }
            subscriptionItems =
                plans

            // buildPlanLabels pairs the returned details with subscriptionItems by index, so the
            // details must come back in this id order.
            val list =
                plans.map {
                    it.product_id
                }
            val context = requireContext()
            BillingManager.fetchProductDetails(
                context,
                homeViewModel.billingClient,
                list,
                true,
                false,
                false,
                object : BillingCallback {
                    // A successful purchase clears keepBinding and moves the last purchase update
                    // into purchaseLiveData, which starts server verification.
                    override fun onPurchaseSuccess() {
                        eventLogger.logEvent(
                            "purchases",
                        )
                        keepBinding = false
                        purchaseLiveData.value =
                            priceLiveData.value
                    }

                    override fun onProductsLoaded(
                        productDetailsItems: List<StoreProduct>,
                    ) {
                        // Stored before labels are built, so productDetails matches the rendered
                        // prices.
                        productDetails =
                            productDetailsItems
                        plansLiveData.value =
                            buildPlanLabels(
                                subscriptionItems,
                                productDetailsItems,
                            )
                    }

                    override fun onPurchaseUpdated(
                        purchase: Pair<String, String>,
                    ) {
                        priceLiveData.value =
                            purchase
                    }
                },
            )
        }
    }

    /**
     * Enlarges the chosen plan card by a margin and marks it selected.
     */
    private fun selectPlanCard(binding: PlanCardBinding) {
        // Measures the card's natural size and adds margin_10dp to both height and width;
        // resetPlanCard later sets the natural size back.
        val root = binding.root
        val margin =
            resources.getDimensionPixelSize(
                R.dimen.margin_10dp,
            )
        val layoutParams = root.layoutParams
        root.measure(0, 0)
        val height = root.measuredHeight + margin
        root.measure(0, 0)
        val width = root.measuredWidth + margin
        layoutParams.height = height
        layoutParams.width = width
        root.layoutParams = layoutParams
        binding.root.isSelected =
            true

        // White text is used only when app_name equals one of two exact strings; any other app
        // name gets black.
        val shouldPreserveWhiteText =
            resources.getString(
                R.string.app_name,
            ) ==
                "Neetho" ||
                resources.getString(
                    R.string.app_name,
                ) ==
                "Anbe"

        val textColor =
            if (
                shouldPreserveWhiteText
            ) {
                R.color.white
            } else {
                R.color.black
            }

        binding.planName.setTextColor(
            resources.getColor(
                textColor,
                null,
            ),
        )
        binding.planPrice.setTextColor(
            resources.getColor(
                textColor,
                null,
            ),
        )
    }

    /**
     * The binding is dropped unless keepBinding is set; onViewCreated always binds a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!keepBinding) {
            _binding = null
        }
    }

    /**
     * Returning to the screen clears keepBinding, so the next onDestroyView releases the binding.
     */
    override fun onResume() {
        super.onResume()
        keepBinding = false
    }

    /**
     * Binds the view, reads bought from the nav args and observes homeState. It then either
     * requests plans with the device locale or, when a response is already cached, goes straight
     * to setupObservers.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        _binding =
            FragmentPlusSubscriptionBinding.bind(
                view,
            )

        navController =
            NavHostFragment.findNavController(
                this,
            )
        boughtFrom = navArgs.bought

        println("bought from $boughtFrom")

        val homeStateObserver = HomeStateAction(this)
        activityHomeViewModel
            .homeState
            .observe(viewLifecycleOwner) {
                homeStateObserver.invoke(it)
            }

        // Without a cached response, the plans result goes to a PlansLoadAction, and
        // setupObservers is not called here.
        if (homeViewModel.subscriptionResponse == null) {
            val attributes =
                hashMapOf(
                    "device_locale" to
                        AppUtils.getDeviceLocale(
                            requireContext(),
                        ),
                )
            val data =
                buyExtraNotesViewModel.getSubscriptionPlans(
                    attributes,
                )
            val plansObserver = PlansLoadAction(this)
            data.observe(
                viewLifecycleOwner,
            ) {
                plansObserver.invoke(it)
            }
        } else {
            setupObservers()
        }
    }
}
