/*
 * Shows subscription plans in a tabbed pager, themes the header and status bar for each tab, loads
 * plan data and store prices, and sends completed purchases to the server for verification.
 * onViewCreated reads the nav args and the cached response from the activity-scoped HomeViewModel
 * and registers this fragment's listeners on that view model. It then either builds the tabs at
 * once, when a pending tab is set, or goes through observeViewModel, which loads plans from the
 * cache or the network and then calls setupTabs. setupTabs attaches the pager and picks a start
 * page, then calls refreshPlans, which chooses the plan list and queries BillingManager. The
 * billing callback feeds planSelection, which triggers acknowledgement, and purchaseEvents, which
 * triggers server verification.
 */
package com.brirafen.app.ui.subscriptions

import adapters.SubscriptionViewPagerAdapter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.ProductDetails
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import databinding.FragmentSubscriptionBinding
import javax.inject.Inject
import listeners.PlanSelectionListener
import screens.BaseFragment
import screens.FragmentClickListener
import screens.HomeUpdateHandler
import screens.PurchaseResultHandler
import screens.RemoteConfigCompleteListener
import screens.SubscriptionFragmentArgs
import screens.SubscriptionTabSelectedListener
import utils.AppUtils
import utils.BillingCallback
import utils.BillingManager
import utils.EventLogger

class SubscriptionFragment : BaseFragment(R.layout.fragment_subscription) {
    private var _binding: FragmentSubscriptionBinding? = null
    /**
     * Non-null view of _binding; reading it before onViewCreated assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var navController: NavController? = null
    private var subscriptionResponse: SubscriptionAndNotesResponse? = null
    private var planDetails: List<ProductDetails>? = null
    /**
     * Gates the purchase observer: while this is true, incoming purchase events are ignored.
     */
    private var purchaseInProgress = false
    /**
     * Start-tab value that setupTabs maps to a pager page. It comes from the nav args, from a
     * mapped pendingTab, or from onReload.
     */
    private var initialTab = 0

    @Inject
    lateinit var eventLogger: EventLogger
    var selectedPlan: Int? = null
    /**
     * Together with isSelectTab, this picks which plan list refreshPlans loads. Premium wins over
     * Select, and Plus is used when neither is set. It starts true, so the first refresh loads
     * premium plans.
     */
    var isPremiumTab = true
    var showWeekly = false
    var isSelectTab = false

    private lateinit var subscriptionViewPagerAdapter: SubscriptionViewPagerAdapter
    private val buyNotesViewModel: BuyExtraNotesViewModel by viewModels()
    /**
     * Last plan index chosen on each tab, written by onPlanSelected; all three start at 1.
     */
    private var premiumPosition = 1
    private var selectPosition = 1
    private var plusPosition = 1
    /**
     * -1 means no tab was requested. The tab change listener registered in onViewCreated writes
     * this field, and as a fragment field it outlives a recreated view.
     */
    private var pendingTab = -1
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val homeViewModelFragment: HomeFragmentViewModel by viewModels()
    private var subscriptionItems: List<SubscriptionItem> = emptyList()
    /**
     * Pair handed over by the billing onPurchase callback; its first element is passed to
     * acknowledgePurchase.
     */
    private val planSelection = MutableLiveData<Pair<String, String>>()
    /**
     * Copy of planSelection made on a successful purchase. The observer resets it to null after
     * taking it.
     */
    private val purchaseEvents = MutableLiveData<Pair<String, String>?>()
    /**
     * Duration and price label pairs, one per subscription item, in the order of
     * subscriptionItems.
     */
    private val planListResult = MutableLiveData<List<Pair<String, String>>>()
    private var defaultPrice = Pair("0", "INR")
    private val args: SubscriptionFragmentArgs by navArgs()
    /**
     * Taken from the nav args; when empty, the bought_from key is left out of the verification
     * request.
     */
    private var boughtFrom = ""
    /**
     * When false, fetch errors show no snackbar.
     */
    private var showErrors = true
    /**
     * Sets dark status bar icons on a white status bar. Called by applyPlusTheme and by onDestroy,
     * which puts back the white bar that the other themes change.
     */
    private fun updateStatusBar() {
        val window = requireActivity().window
        WindowInsetsControllerCompat(window, binding.root).apply {
            isAppearanceLightStatusBars = true
        }
        requireActivity().window.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.white, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        updateStatusBar()
    }

    /**
     * Shows the pager, sets up the store-payment image and the close button, themes the screen for
     * the selected tab, picks the plan list and asks BillingManager for product details.
     */
    private fun refreshPlans() {
        binding.viewPager.isVisible = true
        // A subscriber of any tier counts as active; this hides the store-payment image and is
        // passed on to queryProducts.
        val isSubscriptionActive =
            homeViewModel.isPremiumSubscriber || homeViewModel.isPlusSubscriber || homeViewModel.isSelectSubscriber
        subscriptionResponse?.apply {
            // Example: is_indian true, show_weekly true and no subscription gives a visible image;
            // any active subscription hides it.
            binding.imageViewPayViaPlayStore.isVisible =
                is_indian && show_weekly && !isSubscriptionActive
        }
        binding.close.setOnClickListener { backPressed() }
        binding.imageViewPayViaPlayStore.setOnClickListener(FragmentClickListener(this, 1))


        // Tab indexes depend on whether the Plus tab exists. Non-Plus subscribers see Plus at 0,
        // Premium at 1 and Select at 2. Plus subscribers have no Plus tab, so Premium moves to 0
        // and Select to 1. Any other index logs nothing and keeps the current theme.
        if (!homeViewModel.isPlusSubscriber) {
            when (binding.tabLayout.selectedTabPosition) {
                0 -> {
                    eventLogger.logEvent("purchase_plus")
                    applyPlusTheme()
                }

                1 -> {
                    eventLogger.logEvent("purchase_premium")
                    applyPremiumTheme()
                }

                2 -> {
                    eventLogger.logEvent("purchase_select")
                    applySelectTheme()
                }
            }
        } else {
            when (binding.tabLayout.selectedTabPosition) {
                0 -> {
                    eventLogger.logEvent("purchase_premium")
                    applyPremiumTheme()
                }

                1 -> {
                    eventLogger.logEvent("purchase_select")
                    applySelectTheme()
                }
            }
        }

        // With no response, subscriptionItems keeps its earlier value, which is empty at first.
        subscriptionResponse?.run {
            // Use the shared instance if it exists
            subscriptionItems = if (isPremiumTab) {
                homeViewModel.premiumPlans.takeIf { it.isNotEmpty() } ?: if (show_weekly) {
                    subscription_plans_with_weekly
                } else {
                    subscription_plans
                }
            } else {
                if (isSelectTab) {
                    homeViewModel.selectPlans.takeIf { it.isNotEmpty() } ?: if (show_weekly) {
                        select_plans_weekly
                    } else {
                        select_plans
                    }
                } else {
                    homeViewModel.plusPlans.takeIf { it.isNotEmpty() } ?: if (show_weekly) {
                        plus_plans_weekly
                    } else {
                        plus_plans
                    }
                }
            }
        }
        // Product ids keep the order of subscriptionItems; onProductDetails reads the returned
        // details by that same position.
        val productIds = subscriptionItems.map { it.product_id }
        // Without a response there is no billing query, so no prices and no purchase callbacks.
        if (subscriptionResponse != null) {
            BillingManager.queryProducts(
                requireContext(),
                homeViewModel.billingClient,
                productIds,
                true,
                false,
                isSubscriptionActive,
                object : BillingCallback {
                    // Copies the latest planSelection into purchaseEvents. If onPurchase has not
                    // run yet, the copied value is null and the observer ignores it.
                    override fun onPurchaseSuccess() {
                        eventLogger.logEvent("purchases")
                        purchaseEvents.value = planSelection.value
                    }

                    override fun onProductDetails(productDetails: List<ProductDetails>) {
                        this@SubscriptionFragment.planDetails = productDetails
                        // Builds one duration and price pair per subscription item. The positions
                        // must line up with productDetails.
                        val planList =
                            subscriptionItems.mapIndexed { index, subscriptionItem ->
                                val price = if (planDetails != null && subscriptionResponse?.is_indian == false) {
                                    try {
                                        planDetails!![index].subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.get(0)?.formattedPrice
                                            .toString()
                                    } catch (e: Exception) {
                                        AppUtils.recordException(e)
                                        e.printStackTrace()
                                        "" + subscriptionItem.amount
                                    }
                                } else {
                                    "₹ " + subscriptionItem.amount
                                }
                                // Examples: period 1 with "week" in the product id gives "1  Week"
                                // with two spaces, period 1 otherwise gives "1  Month", and period
                                // 3 gives "3 Months".
                                val duration = if (subscriptionItem.period == 1) {
                                    val subscriptionType =
                                        if (subscriptionItem.product_id.contains("week")) "Week" else "Month"
                                    "${subscriptionItem.period}  $subscriptionType"
                                } else {
                                    "${subscriptionItem.period} Months"
                                }
                                // Return the pair for the mapIndexed lambda
                                duration to price
                            }
                        planListResult.value = planList
                    }

                    // Stores the purchase pair; its planSelection observer then calls
                    // acknowledgePurchase with the first element.
                    override fun onPurchase(subscriptionInfo: Pair<String, String>) {
                        planSelection.value = subscriptionInfo
                    }
                })
        }
    }

    /**
     * Plus look: accent spinner, black close icon, white header and white status bar. mutate()
     * gives the progress bar its own drawable, so the color filter does not change other users of
     * the same resource.
     */
    private fun applyPlusTheme() {
        val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        binding.progressBar.apply {
            if (indeterminateDrawable != null) {
                val ds: Drawable = binding.progressBar.indeterminateDrawable.mutate()
                ds.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                binding.progressBar.indeterminateDrawable = ds
            }
        }
        binding.anbeLogo.setImageResource(2131230819)
        binding.close.imageTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.black)
        binding.topLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.white
            )
        )
        updateStatusBar()
    }

    /**
     * Premium look: black spinner and a select_color header and status bar with dark icons. When
     * the app name string equals either of the two listed names, that logo is shown with a white
     * close icon; otherwise the other logo is shown with a black close icon.
     */
    private fun applyPremiumTheme() {
        val color = ContextCompat.getColor(requireContext(), R.color.black)
        binding.progressBar.apply {
            if (indeterminateDrawable != null) {
                val ds: Drawable = binding.progressBar.indeterminateDrawable.mutate()
                ds.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                binding.progressBar.indeterminateDrawable = ds
            }
        }
        if (resources.getString(R.string.app_name) == "Neetho" || resources.getString(R.string.app_name) == "Anbe") {
            binding.anbeLogo.setImageResource(2131231184)
            binding.close.imageTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.white)
        } else {
            binding.anbeLogo.setImageResource(2131231180)
            binding.close.imageTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.black)
        }
        binding.topLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.select_color
            )
        )
        val window = requireActivity().window
        WindowInsetsControllerCompat(window, binding.root).apply {
            isAppearanceLightStatusBars = true
        }
        requireActivity().window.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.select_color, null)
    }

    /**
     * Select look: accent spinner, white close icon, and a black header and status bar. Light
     * status bar appearance is turned off, so the icons show up against the black bar.
     */
    private fun applySelectTheme() {
        val color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        binding.progressBar.apply {
            if (indeterminateDrawable != null) {
                val ds: Drawable = binding.progressBar.indeterminateDrawable.mutate()
                ds.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                binding.progressBar.indeterminateDrawable = ds
            }
        }
        binding.anbeLogo.setImageResource(2131231184)
        binding.close.imageTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.white)
        binding.topLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.black
            )
        )
        val window = requireActivity().window
        WindowInsetsControllerCompat(window, binding.root).apply {
            isAppearanceLightStatusBars = false
        }
        requireActivity().window.statusBarColor =
            ResourcesCompat.getColor(resources, R.color.black, null)
    }

    /**
     * Creates the pager adapter with the subscriber flags and boughtFrom, then links tab labels
     * and icons through TabLayoutMediator.
     */
    private fun setupTabs() {
        subscriptionViewPagerAdapter = SubscriptionViewPagerAdapter(
            this, homeViewModel.isPlusSubscriber, homeViewModel.isPremiumSubscriber, boughtFrom
        )
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false
        // Attach the adapter
        binding.viewPager.adapter = subscriptionViewPagerAdapter

        binding.let {
            val tabName: Array<String>
            val tagIcon: Array<Int>
            // The mediator reads tabName and tagIcon by page position, so each array needs at
            // least as many entries as the adapter has pages. That is three without a Plus
            // subscription and two with one.
            if (!homeViewModel.isPlusSubscriber) {
                tabName = arrayOf(
                    "Plus",
                    "Premium",
                    "Select"
                )
                tagIcon = arrayOf(
                    2131231279,
                    2131231283,
                    2131231298
                )
            } else {
                tabName = arrayOf(
                    "Premium",
                    "Select"
                )
                tagIcon = arrayOf(
                    2131231283,
                    2131231298
                )
            }
            TabLayoutMediator(
                it.tabLayout,
                it.viewPager
            ) { tab, position ->
                tab.text = tabName[position]
                tab.icon = ContextCompat.getDrawable(requireContext(), tagIcon[position])
            }.attach()
        }
        // Maps initialTab to a page in reverse order. Without a Plus subscription, 0 goes to page
        // 2, 1 to page 1 and anything else to page 0. For Plus subscribers, 0 goes to page 1 and
        // anything else to page 0.
        val position: Int
        if (!homeViewModel.isPlusSubscriber) {
            System.out.println("Initial tab position ${initialTab}")
            position = if (initialTab == 0)
                2
            else if (initialTab == 1)
                1
            else
                0
        } else {
            position = if (initialTab == 0) {
                1
            } else 0
        }
        // Jumps straight to the page without animation. refreshPlans below reads the resulting
        // selected tab to pick its theme.
        binding.viewPager.setCurrentItem(position, false)
        (binding.let {
            it.tabLayout.addOnTabSelectedListener(SubscriptionTabSelectedListener(this))
        })
        refreshPlans()
    }

    /**
     * Registers the purchase observers, then loads plan data from HomeViewModel or the network
     * before building the tabs.
     */
    private fun observeViewModel() {
        planSelection.observe(viewLifecycleOwner) {
            BillingManager.acknowledgePurchase(it.first)
        }
        purchaseEvents.observe(viewLifecycleOwner) { purchase ->
            // Only proceed if we have a valid purchase and not already processing
            if (purchase != null && !purchaseInProgress) {
                // Clearing the event first makes this observer fire again with null, and the null
                // check stops a second verification of the same purchase.
                purchaseEvents.value = null
                // Sends purchase_token from the pair's first element and product_id from its
                // second; bought_from is added only when it is non-empty.
                val map = if (boughtFrom.isNullOrEmpty())
                    hashMapOf(
                        "purchase_token" to purchase.first,
                        "product_id" to purchase.second,
                    )
                else
                    hashMapOf(
                        "purchase_token" to purchase.first,
                        "product_id" to purchase.second,
                        "bought_from" to boughtFrom,
                    )
                // verifyPurchase returns LiveData, and its result is passed to
                // PurchaseResultHandler with this fragment.
                buyNotesViewModel.verifyPurchase(
                    map
                )
                    .observe(viewLifecycleOwner, Observer(PurchaseResultHandler(this)))
            }
        }
        // A response cached on HomeViewModel is reused, and the tabs are built without a network
        // call.
        if (subscriptionResponse != null) {
            subscriptionResponse = homeViewModel.subscriptionResponse
            setupTabs()
        } else {
            // Fetches plans for the device locale. Loading hides the pager and shows the spinner.
            // Success caches the data on HomeViewModel for later openings, swaps the views back
            // and builds the tabs. Error shows a backend message only when it is flagged as a
            // backend error and is non-empty; otherwise it shows the generic text.
            buyNotesViewModel.fetchSubscriptionPlans(
                hashMapOf(
                    "device_locale" to AppUtils.getDeviceLocale(requireContext())
                )
            ).observe(viewLifecycleOwner, Observer { r ->
                r?.let {
                    when (it) {
                        is ApiResponse.Error -> {
                            if (showErrors) {
                                if (it.errorResponse.is_backend_error && !it.errorResponse.message.isNullOrEmpty())

                                    AppUtils.showSnackbar(
                                        requireContext(),
                                        binding.root,
                                        it.errorResponse.message
                                    )

                                else
                                    AppUtils.showSnackbar(
                                        requireContext(),
                                        binding.root,
                                        resources.getString(R.string.error_message)
                                    )
                            }
                        }

                        is ApiResponse.Loading -> {
                            binding.viewPager.visibility = View.GONE
                            binding.progressBar.visibility = View.VISIBLE
                        }

                        is ApiResponse.Success -> {
                            homeViewModel.subscriptionResponse = it.data
                            subscriptionResponse = it.data
                            binding.viewPager.visibility = View.VISIBLE
                            binding.progressBar.visibility = View.GONE
                            setupTabs()
                        }
                    }
                }
            })
        }
    }

    /**
     * Binds the view first, because every listener registered below reads binding. It then reads
     * the args and the cached response and decides how the tabs are first built.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentSubscriptionBinding.bind(view)
        navController = NavHostFragment.findNavController(this)
        homeViewModel.homeEvents.observe(
            viewLifecycleOwner,
            Observer(HomeUpdateHandler(this))
        )
        boughtFrom = args.boughtFrom
        subscriptionResponse = homeViewModel.subscriptionResponse
        homeViewModel.tabChangeListener = object : HomeViewModel.TabChangeListener {
            override fun onTabChanged(tabPosition: Int) {
                pendingTab = tabPosition
            }
        }
        homeViewModel.screenListener = object : HomeViewModel.ScreenListener {}
        // A stored pendingTab skips observeViewModel and builds the tabs at once. Example without
        // a Plus subscription: pendingTab 0 sets initialTab to 2, which setupTabs then maps to
        // page 0.
        if (pendingTab != -1) {
            initialTab = if (!homeViewModel.isPlusSubscriber) {
                if (pendingTab == 0)
                    2
                else if (pendingTab == 1)
                    1
                else
                    0
            } else {
                if (pendingTab == 0) {
                    1
                } else 0
            }
            setupTabs()
        } else {
            initialTab = args.tabPosition
            observeViewModel()
        }
        // On refresh, records the current tab and sets the remote config minimum fetch interval to
        // zero so the next fetch is not throttled. Once the settings apply,
        // RemoteConfigCompleteListener takes over with that tab position.
        homeViewModel.refreshListener = object : HomeViewModel.RefreshListener {
            override fun onRefresh(isNotesRefresh: Boolean) {
                val selectedTabPosition = binding.tabLayout.selectedTabPosition
                System.out.println("tabPosition $selectedTabPosition")
                val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                configSettings.setMinimumFetchIntervalInSeconds(0L)
                firebaseRemoteConfig.setConfigSettingsAsync(configSettings.build())
                    .addOnCompleteListener(
                        RemoteConfigCompleteListener(
                            isNotesRefresh,
                            firebaseRemoteConfig,
                            this@SubscriptionFragment,
                            selectedTabPosition
                        )
                    )
            }
        }

        // Lets the plan pages talk to this fragment: hiding the card, reloading with a new start
        // tab, or choosing a plan.
        homeViewModel.planSelectionListener = object : PlanSelectionListener {
            override fun onHideCard() {
                binding.cardView.visibility = View.GONE
            }

            // Sets the start tab and runs observeViewModel again, which reuses the cached response
            // when there is one.
            override fun onReload(position: Int) {
                initialTab = position
                observeViewModel()
            }

            override fun onPlanSelected(
                position: Int,
                isPremiumTab: Boolean,
                showWeekly: Boolean,
                isSelectTab: Boolean
            ) {
                // Stores the tier flags and the chosen index for the matching tab, then calls
                // refreshPlans, which reloads the plan list and prices for that tier.
                selectedPlan = position
                this@SubscriptionFragment.isPremiumTab = isPremiumTab
                this@SubscriptionFragment.isSelectTab = isSelectTab
                this@SubscriptionFragment.showWeekly = showWeekly
                if (isPremiumTab)
                    premiumPosition = position
                else {
                    if (isSelectTab) selectPosition = position
                    else plusPosition = position
                }
                refreshPlans()
            }
        }
    }

    /**
     * Passes the back press to the activity's dispatcher; when the fragment has no activity,
     * nothing happens.
     */
    private fun backPressed() {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
