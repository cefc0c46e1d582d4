package com.brirafen.app.ui.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.TabsBinding
import app.callbacks.HiltBaseFragment
import app.callbacks.ObserverFunctionAdapter
import app.chat.EventLogger
import app.chat.ProfileUtils
import app.dispatch.CallbackDispatcher
import app.profile.DiscoverFragment
import app.profile.HomeActivityViewModelSupplier
import app.profile.HomeFragmentCoroutine
import app.profile.HomeLocationCallback
import app.profile.HomeResponseHandler
import app.profile.InvitesFragment
import app.profile.LocationUpdateCallback
import app.profile.MatchesFragment
import app.profile.ProfileMenuFragment
import app.profile.SelectFragment
import app.profile.TabSelectionListener
import app.profile.memberEventLogCoroutine
import app.ui.binding.TabBadgeBinding
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.ui.splashScreen.SplashActivity
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Home shell: a pager of the five tabs (0 Discover, 1 Select, 2 Likes, 3 Matches, 4 Menu) under a
 * tab bar. On start it also sends the device location, registers the FCM token, signs in to
 * Firebase with the backend's custom token, connects the event socket and loads the Play products
 * of the plans.
 */
class HomeFragment : HiltBaseFragment(3), PurchasesUpdatedListener {

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var eventLogger: EventLogger

    /** Shared with the host activity, so every tab sees the same state. */
    val homeViewModel: HomeViewModel by ViewModelLazy(
        HomeViewModel::class,
        HomeActivityViewModelSupplier(this, 0) as () -> ViewModelStore,
        HomeActivityViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory,
        HomeActivityViewModelSupplier(this, 1) as () -> CreationExtras
    )

    val homeFragmentViewModel: HomeFragmentViewModel by viewModels()

    lateinit var binding: TabsBinding

    /** Errors are shown only while this is true; the profile load state sets it. */
    var firstLaunch = true

    /** Set once the backend has the device location, so later fixes are not sent again. */
    var locationUpdatesRequested = false

    var locationCallback: LocationCallback? = null

    lateinit var fusedLocationClient: FusedLocationProviderClient

    lateinit var locationPermissionLauncher: ActivityResultLauncher<IntentSenderRequest>

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /** A finished Play purchase as (purchase token, product id); its observer verifies it. */
    val eventLiveData = MutableLiveData<Pair<String?, String?>?>()

    var billingClient: BillingClient? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TabsBinding.bind(view)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            HomeLocationCallback(this, 0) as ActivityResultCallback<Map<String, Boolean>>
        )
        locationPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            HomeLocationCallback(this, 2) as ActivityResultCallback<ActivityResult>
        )

        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = TAB_COUNT
        binding.viewPager.adapter = HomePagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, false, false) { tab, position ->
            tab.customView = TabBadgeBinding.bind(
                LayoutInflater.from(requireContext()).inflate(R.layout.home_tab_item, binding.tabLayout, false)
            ).root
        }.attach()
        // The mediator configures a tab before adding it, so the tabs are drawn once they have positions.
        for (i in 0 until binding.tabLayout.tabCount) configureTabView(binding.tabLayout.getTabAt(i)!!)
        binding.tabLayout.addOnTabSelectedListener(TabSelectionListener(this, 0))
        // The pager shows viewPagerPosition: the tab last selected, or the one a tapped notification names (SplashActivity).
        homeViewModel.viewPagerPosition.observe(viewLifecycleOwner) { position -> binding.tabLayout.getTabAt(position)?.takeIf { !it.isSelected }?.let(::selectTab) }

        homeViewModel.profileLoadState.observe(viewLifecycleOwner, ObserverFunctionAdapter(HomeResponseHandler(this, 3), 5))
        // Own info fetched again (as the event socket's user_event asks) redraws the badges.
        homeViewModel.profileLoadState.observe(viewLifecycleOwner) {
            for (i in 0 until binding.tabLayout.tabCount) configureTabView(binding.tabLayout.getTabAt(i)!!)
        }
        (activity as? SplashActivity)?.connectSocket()
        eventLiveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(HomeResponseHandler(this, 7), 5))
        homeFragmentViewModel.repository.getOwnInfo().asLiveData()
            .observe(viewLifecycleOwner, ObserverFunctionAdapter(HomeResponseHandler(this, 6), 5))
        val params = hashMapOf<String, Any?>("device_locale" to ProfileUtils.getCountryCode(requireContext()))
        homeFragmentViewModel.repository.getSubscriptionAndNote(params).asLiveData()
            .observe(viewLifecycleOwner, ObserverFunctionAdapter(HomeResponseHandler(this, 1), 5))

        FirebaseMessaging.getInstance().token
            .addOnSuccessListener(CallbackDispatcher(HomeResponseHandler(this, 8), 16))
            .addOnFailureListener(HomeLocationCallback(this, 3))
        lifecycleScope.launch(block = HomeFragmentCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycleScope.launch { memberEventLogCoroutine() }
        requestLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        locationCallback = null
        billingClient?.endConnection()
        billingClient = null
    }

    /** Draws a tab's icon and badge for its position, in the selected or unselected look. */
    fun configureTabView(tab: TabLayout.Tab) {
        val custom = tab.customView ?: return
        val tabBinding = TabBadgeBinding.bind(custom)
        tabBinding.icon!!.setImageResource(TAB_ICONS[tab.position])
        tabBinding.icon.alpha = if (tab.isSelected) 1f else 0.5f
        val count = when (tab.position) {
            2 -> (homeViewModel.ownInfo?.likes_received_count ?: 0) + (homeViewModel.ownInfo?.pending_invitations_count ?: 0)
            3 -> homeViewModel.ownInfo?.total_connections_count ?: 0
            else -> 0
        }
        tabBinding.badge!!.visibility = if (count > 0 && !tab.isSelected) View.VISIBLE else View.GONE
        tabBinding.badge.text = count.toString()
    }

    /** Redraws a tab that is not the selected one. */
    fun resetTab(tab: TabLayout.Tab) {
        configureTabView(tab)
    }

    /** Selects a tab, which moves the pager to it, and redraws it. */
    fun selectTab(tab: TabLayout.Tab) {
        tab.select()
        configureTabView(tab)
    }

    /** Asks for location permission, or goes straight to the settings check when it is held. */
    fun requestLocation() {
        val context = requireContext()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationSettings2()
        } else {
            permissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
    }

    /**
     * Checks that the device's location settings allow a fix. Success starts the updates; a
     * resolvable failure asks the user to turn location on.
     */
    fun checkLocationSettings2() {
        val request = LocationSettingsRequest.Builder().addLocationRequest(locationRequest()).build()
        LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(request)
            .addOnSuccessListener(CallbackDispatcher(HomeResponseHandler(this, 5), 16))
            .addOnFailureListener(HomeLocationCallback(this, 1))
    }

    /** The user turned location on from the settings prompt. */
    fun onLocationSettingsEnabled() {
        startLocationUpdates()
    }

    /** Requests fixes until LocationUpdateCallback gets a usable one and sends it. */
    fun startLocationUpdates() {
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return
        if (locationCallback != null) return
        val callback = LocationUpdateCallback(this, 0)
        locationCallback = callback
        fusedLocationClient.requestLocationUpdates(locationRequest(), callback, Looper.getMainLooper())
    }

    /** Without permission no location is sent: pending updates stop and the request is dropped. */
    fun resetLocationState() {
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        locationCallback = null
        locationUpdatesRequested = false
    }

    private fun locationRequest(): LocationRequest =
        LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, LOCATION_INTERVAL_MS).build()

    /**
     * Looks up the Play products of the given plans and keeps them on the home view model under
     * the tag ("extra_notes", "select", "premium" or "plus"). isSubscription picks the product
     * type: subscriptions for plans, one-time products for note packs.
     */
    fun queryProductDetails(tag: String, isSubscription: Boolean, plans: List<SubscriptionItem>) {
        val ids = plans.map { it.product_id }.filter { it.isNotEmpty() }
        if (ids.isEmpty()) return
        val type = if (isSubscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
        val client = billingClient ?: BillingClient.newBuilder(requireContext().applicationContext)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { billingClient = it }
        val query = Runnable {
            val params = QueryProductDetailsParams.newBuilder().setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }).build()
            client.queryProductDetailsAsync(params) { result, details ->
                if (result.responseCode != BillingClient.BillingResponseCode.OK) return@queryProductDetailsAsync
                // Kept in the order of the plans, so index i of a plan list matches index i here.
                val ordered = ids.mapNotNull { id -> details.firstOrNull { it.productId == id } }
                when (tag) {
                    "extra_notes" -> homeViewModel.extraNotesProductDetails = ordered
                    "select" -> homeViewModel.selectProductDetails = ordered
                    "premium" -> homeViewModel.premiumProductDetails = ordered
                    else -> homeViewModel.plusProductDetails = ordered
                }
            }
        }
        if (client.isReady) query.run()
        else client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingClient.BillingResponseCode.OK) query.run()
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /** A purchase made on this client is handed to the backend for verification. */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) return
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                eventLiveData.postValue(Pair(purchase.purchaseToken, purchase.products.firstOrNull()))
            }
        }
    }

    /** The five tabs, in tab order. */
    private class HomePagerAdapter(private val home: HomeFragment) : FragmentStateAdapter(home) {
        override fun getItemCount(): Int = TAB_COUNT

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> DiscoverFragment().also { home.homeViewModel.homeTab = it }
            1 -> SelectFragment().also { home.homeViewModel.selectTab = it }
            2 -> InvitesFragment().also { home.homeViewModel.likesTab = it }
            3 -> MatchesFragment().also { home.homeViewModel.matchesTab = it }
            else -> ProfileMenuFragment()
        }
    }

    companion object {
        const val TAB_COUNT = 5
        const val LOCATION_INTERVAL_MS = 10_000L

        private val TAB_ICONS = intArrayOf(
            R.drawable.tab_discover, R.drawable.tab_select, R.drawable.tab_likes,
            R.drawable.tab_matches, R.drawable.tab_menu
        )

        /** The analytics name of a tab position; null or an unknown position gives "". */
        @JvmStatic
        fun tabNameOf(position: Int?): String = when (position) {
            0 -> "discover"
            1 -> "select"
            2 -> "likes"
            3 -> "matches"
            4 -> "menu"
            else -> ""
        }
    }
}
