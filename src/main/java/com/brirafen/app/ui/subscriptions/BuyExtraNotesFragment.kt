/*
 * Runs the extra-notes purchase screen. It loads the subscription-and-notes catalogue into the
 * activity-scoped HomeViewModel, or reuses a cached copy, then lists the packs and starts Play
 * Billing through BillingHolder with their product ids. Billing callbacks post to
 * purchaseResultLiveData or errorLiveData. Their observers either mark the external payment as
 * done and log the purchase, or show the error. A success from subscriptionLiveData or
 * confirmPayment sets the update and trial flags and navigates up. setupBilling must run before
 * launchBillingFlow, since it fills extraNotes and starts the query that sets productDetailsList.
 */
package com.brirafen.app.ui.subscriptions

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import app.callbacks.HiltBaseFragment
import app.chat.BillingHolder
import app.chat.EventLogger
import app.chat.ProfileUtils
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.subscriptions.BuyExtraNotesFragmentArgs
import app.subscriptions.BuyExtraNotesClickListener
import app.subscriptions.BuyExtraNotesResponseHandler
import app.ui.binding.BuyExtraNotesBinding
import app.ui.notes.NoteBinding
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.subscriptions.SubscriptionItem
import com.brirafen.app.viewmodels.BuyExtraNotesViewModel
import com.brirafen.app.viewmodels.GetLoadState
import com.brirafen.app.viewmodels.GetRequestType
import com.brirafen.app.viewmodels.HomeFragmentViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import java.math.BigDecimal
import java.util.Currency
import javax.inject.Inject

class BuyExtraNotesFragment : HiltBaseFragment(28) {
    var binding: BuyExtraNotesBinding? = null
    var navController: NavController? = null
    /**
     * When true, onDestroyView keeps the binding alive; onResume always resets it to false.
     */
    var keepBinding = false

    @Inject
    lateinit var eventLogger: EventLogger

    val buyNotesViewModel: BuyExtraNotesViewModel by viewModels()
    private val homeFragmentViewModel: HomeFragmentViewModel by viewModels()
    val homeViewModel: HomeViewModel by activityViewModels()
    private val navArgs by navArgs<BuyExtraNotesFragmentArgs>()
    var productDetailsList: ArrayList<ProductDetails>? = null
    /**
     * Set from the navigation arguments in onViewCreated, so confirmPayment throws if called
     * before the view exists.
     */
    lateinit var broughtFrom: String
    /**
     * Index into extraNotes used by launchBillingFlow and confirmPayment; the list must hold more
     * than selectedIndex entries when they run.
     */
    var selectedIndex = 1
    var extraNotes: List<SubscriptionItem> = emptyList()
    val errorLiveData = MutableLiveData<Any?>()
    val paymentResultLiveData = MutableLiveData<Boolean?>()
    val purchaseResultLiveData = MutableLiveData<String?>()
    /**
     * Defaults to "0" and "INR" until launchBillingFlow stores the chosen product's price;
     * logPurchaseEvent parses it.
     */
    var priceAndCurrency: Pair<String, String> = "0" to "INR"
    var isFirstLoad = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = BuyExtraNotesBinding.bind(view)
        navController = findNavController()
        homeViewModel.profileLoadState.observe(viewLifecycleOwner) {
            // Only a successful load of a general user's profile is copied into profileLiveData
            // and sent to the event logger.
            if (it is ApiResponse.Success<*> && (it.data as Profile).isGeneralUser == true) {
                homeViewModel.profileLiveData.value = it.data as Profile
                eventLogger.addKeys(homeViewModel.profileLiveData.value!!, context)
            }

        }
        broughtFrom = navArgs.broughtFrom
        println("Brought From : $broughtFrom")

        // The catalogue is cached on the shared HomeViewModel, and a null means it must be fetched
        // first. A failed fetch is recorded, shown as an error and closes the screen, so
        // setupBilling runs only once a catalogue is stored.
        if (homeViewModel.subscriptionAndNotes == null) {
            val queries = hashMapOf(
                "device_locale" to ProfileUtils.getCountryCode(
                    requireContext()
                )
            )
            buyNotesViewModel.getSubscriptionAndNote(
                queries
            ).observe(viewLifecycleOwner) {
                if (it.isSuccess) {
                    homeViewModel.subscriptionAndNotes = it.getOrNull()?.data
                    setupBilling()
                } else if (it.isFailure) {
                    // A failure that carries no exception still gets a generic error to record and
                    // show.
                    val exception = it.exceptionOrNull() ?: Exception(DEFAULT_ERROR_MSG)
                    ProfileUtils.recordException(exception)
                    showSnackbarMsg(
                        requireActivity(),
                        exception.message ?: DEFAULT_ERROR_MSG,
                        SnackBarType.ERROR
                    )
                    navController?.navigateUp()
                }
            }
        } else {
            setupBilling()
        }
        binding!!.close.setOnClickListener {
            navController?.navigateUp()
        }

        paymentResultLiveData.observe(viewLifecycleOwner) { }
        // A Cashfree checkout's end (its order id when paid) goes to what the buy button asked for.
        homeViewModel.paymentResult?.observe(viewLifecycleOwner) { homeViewModel.cashfreeResultCallback?.invoke(it) }

        purchaseResultLiveData.observe(viewLifecycleOwner, Observer {
            // A null or empty product id is ignored; otherwise it is the sku the billing listener
            // posted on success.
            if (it.isNullOrEmpty()) return@Observer
            homeFragmentViewModel.setGetLoadState(
                GetLoadState.Success(
                    Unit,
                    GetRequestType.PayExternal
                )
            )
            logPurchaseEvent()

        })
        errorLiveData.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            showSnackbarMsg(requireActivity(), it.toString(), SnackBarType.ERROR)
        })

        // Clearing subscriptionAndNotes makes the next opening of this screen fetch the catalogue
        // again.
        homeViewModel.subscriptionLiveData.observe(viewLifecycleOwner) { response ->
            if (response is ApiResponse.Success<*>) {
                val data = response.data
                eventLogger.logPublicNotesPurchase(data!!)
                homeViewModel.trial = false
                homeViewModel.update = true
                homeViewModel.handleACK = true
                homeViewModel.subscriptionAndNotes = null
                navController?.navigateUp()
            }
        }
    }

    fun setupBilling() {
        binding!!.buyNotes.setOnClickListener {
            BuyExtraNotesClickListener(this, 1).onClick(it)
        }

        binding!!.payViaPlayStore.setOnClickListener {
            launchBillingFlow()
        }


        // Assumes the catalogue is present; a successful fetch with null data would throw here.
        val subscriptionAndNotes = homeViewModel.subscriptionAndNotes!!
        extraNotes =
            subscriptionAndNotes.extra_notes

        // The ids keep extraNotes order. On the next line, a pack with notes 10 and amount 99
        // becomes the label pair ("10 Notes", "₹ 99").
        val productIds = extraNotes.map { it.product_id }
        // The packs, at the server's prices.
        BuyExtraNotesResponseHandler(this, 4)(extraNotes.map { "${it.notes} Notes" to "\u20b9 ${it.amount}" })

        val listener = object : BillingHolder.BillingListener {
            override fun onPurchaseFinished(success: Boolean, sku: String?, details: ProductDetails?) {
                // postValue lets the listener be called from any thread. On failure the sku itself
                // is what errorLiveData's observer shows.
                if (success) {
                    purchaseResultLiveData.postValue(sku)
                } else {
                    errorLiveData.postValue(sku)
                }
            }

            override fun onProductDetailsReceived(detailsList: ArrayList<ProductDetails>) {
                productDetailsList = detailsList
                // The empty list is still stored, so launchBillingFlow will find no match rather
                // than querying again.
                if (detailsList.isEmpty() && productIds.isNotEmpty()) {
                    ProfileUtils.recordException(Exception("No products available"))
                }
            }
        }
        // Creates the billing client if needed, then queries the products or starts the connection
        BillingHolder.initialize(requireContext(), productIds, homeViewModel.userId, listener)
    }


    fun logPurchaseEvent() {
        // BigDecimal and Currency.getInstance throw on a malformed amount or currency code. The
        // catch records that, so the ownInfo observer below is still attached.
        try {
            eventLogger.logEvent("purchases")
            val valueToSum = BigDecimal(priceAndCurrency.first)
            val currency: Currency = Currency.getInstance(priceAndCurrency.second)
            eventLogger.facebookLogger?.logPurchase(valueToSum, currency)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
            Log.e("logPurchaseEvent", e.message.toString())
        }


        homeFragmentViewModel.ownInfo.observe(viewLifecycleOwner) {
            it.let { result ->
                if (result.isSuccess) {
                    // Do nothing
                } else {
                    ProfileUtils.recordException(result.exceptionOrNull()!!)
                }
            }
        }
    }

    fun launchBillingFlow() {
        val detailsList = productDetailsList
        // No product details have arrived yet. The query is retried and nothing launches, so the
        // user has to tap again.
        if (detailsList == null) {
            BillingHolder.queryProducts()
            return
        }

        // first throws NoSuchElementException when no received product matches the selected pack's
        // id, including when the list is empty.
        val productDetails: ProductDetails = detailsList
            .first { it.productId == extraNotes[this.selectedIndex].product_id }
        val priceAmountMicros = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros
        val currencyCode = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
        // Long division drops the fraction, so 99_500_000 micros becomes "99". Without a one-time
        // offer the previous price stays.
        if (priceAmountMicros != null) {
            // Convert micro-units to the whole currency value
            priceAndCurrency = Pair(
                (priceAmountMicros / 1_000_000).toString(),
                currencyCode.toString()
            )
        }
        val activity: Activity = requireActivity()
        // Subscriptions need an offer token, and the first offer returned is used; one-time
        // products need only the product details.
        val isSubscription = productDetails.productType == BillingClient.ProductType.SUBS
        val productDetailsParamsList = if (isSubscription) {
            val offerToken =
                productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken.also {
                    println("Offer token $it")
                }
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken.toString())
                    .build()
            )
        } else listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )

        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
        BillingHolder.accountId?.let {
            billingFlowParamsBuilder.setObfuscatedAccountId(it)
            billingFlowParamsBuilder.setObfuscatedProfileId(it)
        }
        BillingHolder.client.launchBillingFlow(activity, billingFlowParamsBuilder.build()!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!keepBinding) binding = null
    }

    override fun onResume() {
        super.onResume()
        keepBinding = false
        requireActivity().window.apply {
            // Uses binding!!, so it relies on onViewCreated having bound the view before the first
            // resume; it gives a white status bar with dark icons.
            binding!!.run { WindowInsetsControllerCompat(this@apply, root).isAppearanceLightStatusBars = true }

            statusBarColor = ResourcesCompat.getColor(resources, R.color.white, null)
        }
    }


    companion object {
        /**
         * A note tab shows as selected through both its scroll view and its icon, so both flags
         * are cleared.
         */
        fun deselectNoteTab(note: NoteBinding) {
            (note.scrollView as HorizontalScrollView).isSelected = false
            (note.icon as ImageView).isSelected = false
        }
    }

    fun confirmPayment( apiParams: HashMap<String, String>) {
        // Writes into the caller's map, adding bought_from only when the navigation argument was
        // non-empty.
        if (broughtFrom.isNotEmpty()) apiParams["bought_from"] = broughtFrom
        buyNotesViewModel.confirmPayment(apiParams)
            .observe(viewLifecycleOwner, Observer {
                // On success it sets the flags, shows a snackbar and sets user properties keyed
                // "3" and "4" (the second from the selected pack's validity text) before
                // navigating up. A failure only shows a message.
                if (it.isSuccess) {
                    homeViewModel.update = true
                    homeViewModel.trial = false
                    isFirstLoad = true
                    showSnackbarMsg(
                        requireActivity(),
                        "purchase successful",
                        type = SnackBarType.SUCCESS
                    )
                    eventLogger.logSubscriptionPayment("Pl")
                    eventLogger.analytics?.let {
                        it.setUserProperty("3","PlJoin")
                        it.setUserProperty("4", extraNotes[selectedIndex].validity_in_text)
                    }
                    navController?.navigateUp()
                } else {
                    showSnackbarMsg(requireActivity(), "Confirm Payment Failed")
                }
            })
    }
}
