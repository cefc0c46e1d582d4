/*
 * Reacts to the live data streams of BuyExtraNotesFragment, with caseIndex fixing at construction
 * which stream an instance serves. Index 7 and above stores the subscription and notes data and
 * calls setupBilling, 4 shows three note prices, 3 sends a store purchase for verification
 * observed by a new handler of index 6, and 5 passes an order id to confirmPayment. The branches
 * read and write fragment state directly, and error popups appear only while isFirstLoad, set by
 * index 0, is true. Branches that touch binding need the fragment's view to exist, since binding
 * is read with !!.
 */
package app.subscriptions

import android.view.View.GONE
import android.view.View.VISIBLE
import com.brirafen.app.R
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.BooleanResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import app.dispatch.CommonUtils
import com.brirafen.app.ui.subscriptions.BuyExtraNotesFragment
import java.math.BigDecimal
import java.util.Currency

// Observer callbacks of BuyExtraNotesFragment; caseIndex selects which one this instance handles.
class BuyExtraNotesResponseHandler(private val fragment: BuyExtraNotesFragment, private val caseIndex: Int): (Any?) -> Unit {
    override fun invoke(data: Any?) {
        when (caseIndex){
            0-> {
                // This flag gates every error popup below, and a null or non-Boolean value throws
                // on this cast.
                fragment.isFirstLoad = data as Boolean
            }
            1->{
                // The body must be a BooleanResponse, and only a true status logs the purchase.
                when (val response = data as ApiResponse<*>) {
                    is ApiResponse.Loading -> fragment.binding!!.progressBar.visibility = VISIBLE
                    is ApiResponse.Success -> {
                        fragment.binding!!.progressBar.visibility = GONE
                        // subscriptionLiveData is cleared on any success, before the status is
                        // even looked at.
                        fragment.homeViewModel.subscriptionLiveData.postValue(null)
                        if((response.data as BooleanResponse).status) {
                            fragment.logPurchaseEvent()
                        }
                    }
                    is ApiResponse.Error -> {
                        fragment.binding!!.progressBar.visibility = GONE
                        if (fragment.isFirstLoad) {
                            // A backend error with a non-empty message is shown as it is, while
                            // anything else, such as a null message or a non-backend failure, gets
                            // the generic offline popup with R.string.error_message.
                            if (response.errorResponse.is_backend_error&&(response.errorResponse.message != null)&& (response.errorResponse.message!!.isNotEmpty())){
                                CommonUtils.showConstraintError(fragment.binding!!.root, "getRoot(...)",response, fragment.requireContext(), fragment.binding!!.root)
                            }else{
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding!!.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }
                }
            }
            2->{
                // Success logs purchase_notes_successful, pushes the returned OwnInfo into
                // homeViewModel and leaves with navigateUp; a null body throws at !!, and a null
                // navController just skips navigation.
                when (val response = (data as ApiResponse<*>)) {
                    is ApiResponse.Loading -> fragment.binding!!.progressBar.visibility = VISIBLE
                    is ApiResponse.Success -> {
                        fragment.eventLogger.logEvent("purchase_notes_successful")
                        fragment.binding!!.progressBar.visibility = GONE
                        fragment.homeViewModel.updateOwnInfo(response.data!! as OwnInfo)
                        fragment.navController?.navigateUp()
                    }
                    is ApiResponse.Error -> {
                        // Unlike the other error branches, a non-backend error or an empty message
                        // shows nothing here, and the progress bar is hidden after the check
                        // rather than before it.
                        if (fragment.isFirstLoad) {
                            if (response.errorResponse.is_backend_error && (response.errorResponse.message != null && response.errorResponse.message!!.isNotEmpty())
                            ) {
                                CommonUtils.showConstraintError(
                                    fragment.binding!!.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding!!.root
                                )
                            }
                        }
                        fragment.binding!!.progressBar.visibility = GONE
                    }
                }
            }
            3->{
                // This is an unchecked cast: a null pair is ignored, and the pair's first and
                // second go out as purchase_token and product_id.
                val purchase = data as Pair<String?, String?>?
                if(purchase!=null){
                    // Posting null, which this branch skips, replaces the stored pair, so a later
                    // delivery of that live data does not send the same purchase again.
                    fragment.paymentResultLiveData.postValue(null)
                    // priceAndCurrency.first must be decimal text such as 4.99 and second a
                    // currency code such as INR, or BigDecimal throws NumberFormatException and
                    // Currency.getInstance throws IllegalArgumentException.
                    val price= BigDecimal(fragment.priceAndCurrency.first)
                    val currency: Currency =
                        Currency.getInstance(fragment.priceAndCurrency.second)
                    // An empty broughtFrom leaves out the bought_from key, giving four entries
                    // instead of five, and in both maps amount is the plain decimal text and
                    // currency the currency code.
                    val data=if (fragment.broughtFrom.isEmpty()){
                        hashMapOf(
                            "purchase_token" to purchase.first,
                            "product_id" to purchase.second,
                            "amount" to price.toString(),
                            "currency" to currency.currencyCode)
                    }else{
                        hashMapOf(
                            "purchase_token" to purchase.first, "product_id" to purchase.second, "bought_from" to fragment.broughtFrom,
                            "amount" to price.toString(),
                            "currency" to currency.currencyCode
                            )
                    }
                    // The verification is observed with the view's lifecycle and handled by index
                    // 6 of this same class.
                    fragment.buyNotesViewModel.verifyGooglePayment(data).observe(fragment.viewLifecycleOwner,
                        ObserverFunctionAdapter(BuyExtraNotesResponseHandler(fragment, 6), 6))
                }
    }
        4->{
            // This is an unchecked cast; fewer than three pairs leave the notes layout untouched,
            // and any pairs after the third are ignored.
            val prices= data as List<Pair<String,String>>
            if(prices.size >= 3){
                fragment.binding!!.notesLayout.visibility = VISIBLE
                fragment.binding!!.note1.title.text=prices[0].first
                fragment.binding!!.note1.description.text= prices[0].second
                fragment.binding!!.note2.title.text= prices[1].first
                fragment.binding!!.note2.description.text= prices[1].second
                fragment.binding!!.note3.title.text= prices[2].first
                fragment.binding!!.note3.description.text= prices[2].second
                // Each note container gets its own listener index, 3, 4 and 5 in order.
                fragment.binding!!.note1.container.setOnClickListener(BuyExtraNotesClickListener(fragment, 3))
                fragment.binding!!.note2.container.setOnClickListener(BuyExtraNotesClickListener(fragment, 4))
                fragment.binding!!.note3.container.setOnClickListener(BuyExtraNotesClickListener(fragment, 5))
                // The middle note starts selected: selectedIndex is zero-based, so 1 matches
                // note2, whose scroll view and icon are marked selected.
                fragment.selectedIndex=1
                fragment.binding!!.note2.scrollView.isSelected=true
                fragment.binding!!.note2.icon.isSelected=true
                // subscriptionAndNotes must already be set, as the branch for index 7 and above
                // does, or !! throws, and payViaPlayStore shows only when is_indian is true.
                fragment.binding!!.payViaPlayStore.visibility= if (!fragment.homeViewModel.subscriptionAndNotes!!.is_indian) {
                    GONE
                } else{
                    VISIBLE
                }
            }
        }
            5->{
                // A null or empty order id is ignored, and any other goes to confirmPayment as the
                // single order_id entry.
                val orderId= data as String?
                if (orderId != null) {
                    if(orderId.isNotEmpty()){
                        val data= hashMapOf("order_id" to orderId)
                        fragment.confirmPayment(data)
                    }
                }
            }
            6->{
                // This handles the verification started by index 3, and its success logs the
                // purchase without reading the body.
                when (val response = (data as ApiResponse<*>)) {
                    is ApiResponse.Loading -> fragment.binding!!.progressBar.visibility = VISIBLE
                    is ApiResponse.Success -> {
                        fragment.binding!!.progressBar.visibility = GONE
                        fragment.logPurchaseEvent()
                    }
                    is ApiResponse.Error -> {
                        fragment.binding!!.progressBar.visibility = GONE
                        if (fragment.isFirstLoad) {
                            if (response.errorResponse.is_backend_error&&(response.errorResponse.message != null)&& (response.errorResponse.message!!.isNotEmpty())){
                                CommonUtils.showConstraintError(fragment.binding!!.root, "getRoot(...)",response, fragment.requireContext(), fragment.binding!!.root)
                            }else{
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding!!.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }
                }
            }
            else->{
                // Loading changes nothing here, so no progress bar is shown while this data loads.
                when (val response = (data as ApiResponse<*>)) {
                    is ApiResponse.Loading -> {}
                    is ApiResponse.Success -> {
                        // The body is stored before setupBilling runs, and a null body or one of
                        // another type throws here.
                        fragment.homeViewModel.subscriptionAndNotes = response.data!! as SubscriptionAndNotesResponse
                        fragment.setupBilling()
                    }
                    is ApiResponse.Error -> {
                        if (fragment.isFirstLoad) {
                            if (response.errorResponse.is_backend_error&&(response.errorResponse.message != null)&& (response.errorResponse.message!!.isNotEmpty())){
                                CommonUtils.showConstraintError(fragment.binding!!.root, "getRoot(...)",response, fragment.requireContext(), fragment.binding!!.root)
                            }else{
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding!!.root,
                                    fragment.resources.getString(R.string.error_message)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
