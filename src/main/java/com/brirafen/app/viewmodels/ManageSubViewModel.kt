package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.brirafen.app.data.Repository
import kotlinx.coroutines.launch

/**
 * Each public property is the same LiveData object as its mutable counterpart; isLoading starts as
 * false.
 */
class ManageSubViewModel(val repository: Repository) : ViewModel() {
    val mutablePlan = MutableLiveData<ApiResponse<*>?>()
    val plan: MutableLiveData<ApiResponse<*>?> = mutablePlan
    val mutableCancelResult = MutableLiveData<ApiResponse<*>?>()
    val cancelResult: MutableLiveData<ApiResponse<*>?> = mutableCancelResult
    val mutableRenew = MutableLiveData<ApiResponse<*>?>()
    val mutableLoading = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = mutableLoading

    /** Set to true when cancelling signed the user out. */
    val loggedOut = MutableLiveData<Boolean?>()

    /** Outcome of the last cancel request: error flag, the server's message and the plan. */
    val cancelSubscriptionResponse = MutableLiveData<CancelSubscriptionResult>()

    /** Cancels the user's subscription; the outcome goes to cancelSubscriptionResponse. */
    fun cancelSubscription(context: Context) {
        mutableLoading.value = true
        viewModelScope.launch {
            repository.cancelSubscription(emptyMap()).collect { response ->
                when (response) {
                    is ApiResponse.Success -> cancelSubscriptionResponse.value =
                        CancelSubscriptionResult(false, response.data.message, response.data)
                    is ApiResponse.Error -> cancelSubscriptionResponse.value =
                        CancelSubscriptionResult(true, response.errorResponse.message, null)
                    is ApiResponse.Loading -> Unit
                }
                if (response !is ApiResponse.Loading) mutableLoading.value = false
            }
        }
    }

    /**
     * Cancels the subscription of the cancel sheet (params carry subscription_id). A success posts
     * Success(BooleanResponse(true)) to cancelResult; isLoading is true while the call runs.
     */
    fun update(params: HashMap<String, Any>) {
        mutableLoading.value = true
        viewModelScope.launch {
            repository.cancelSubscription(params).collect { response ->
                if (response is ApiResponse.Success) {
                    mutableCancelResult.value = ApiResponse.Success(
                        com.brirafen.app.data.response.home.BooleanResponse(true)
                    )
                }
                if (response !is ApiResponse.Loading) mutableLoading.value = false
            }
        }
    }

    /** Outcome of a cancel request. */
    data class CancelSubscriptionResult(val error: Boolean, val message: String, val data: Any?)

    /**
     * Sends each purchase the store reports to the backend for verification; every state of each
     * call is posted to mutableRenew.
     */
    suspend fun submitPurchases(purchases: ArrayList<*>) {
        for (purchase in purchases.filterIsInstance<Purchase>()) {
            val params = hashMapOf<String, Any?>(
                "purchase_token" to purchase.purchaseToken,
                "product_id" to purchase.products.firstOrNull()
            )
            repository.verifyGooglePayment(params).collect { mutableRenew.value = it }
        }
    }
}
