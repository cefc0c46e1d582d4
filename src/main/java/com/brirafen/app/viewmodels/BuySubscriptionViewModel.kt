/*
 * Holds the purchase screen's LiveData slots, most of them reachable under two names, and verifies
 * a store purchase through the repository. Every state of that verification is posted to
 * mutableReceipt.
 */
package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

class BuySubscriptionViewModel(val repository: Repository) : ViewModel() {
    val mutablePlans = MutableLiveData<ApiResponse<*>?>()
    /**
     * This is the same object as mutablePlans, so a write through either name reaches the same
     * observers.
     */
    val plans: MutableLiveData<ApiResponse<*>?> = mutablePlans
    val mutableOrder = MutableLiveData<ApiResponse<*>?>()
    val order: MutableLiveData<ApiResponse<*>?> = mutableOrder
    val mutableCoupon = MutableLiveData<ApiResponse<*>?>()
    val coupon: MutableLiveData<ApiResponse<*>?> = mutableCoupon
    val mutablePayment = MutableLiveData<ApiResponse<*>?>()
    val payment: MutableLiveData<ApiResponse<*>?> = mutablePayment
    val mutableStatus = MutableLiveData<ApiResponse<*>?>()
    val mutableReceipt = MutableLiveData<ApiResponse<*>?>()
    val receipt: MutableLiveData<ApiResponse<*>?> = mutableReceipt
    /**
     * Starts as false rather than null, so an observer gets a value before anything is posted.
     */
    val mutableProcessing = MutableLiveData(false)
    val processing: MutableLiveData<Boolean> = mutableProcessing

    /**
     * Has the backend verify a store purchase ({purchase_token, product_id, bought_from?}); each
     * state of the call is posted to mutableReceipt.
     */
    suspend fun verifyPurchase(params: Map<String, Any?>) {
        // collect suspends until the repository flow completes, so the caller stays suspended for
        // the whole verification. Setting value must happen on the main thread, so the caller has
        // to run on it.
        repository.verifyGooglePayment(params).collect { mutableReceipt.value = it }
    }
}
