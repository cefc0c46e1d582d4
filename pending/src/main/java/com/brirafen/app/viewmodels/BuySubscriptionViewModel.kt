package com.brirafen.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * Each public property below is the same LiveData object as the mutable one it is assigned from,
 * so posting through either name reaches the same observers.
 */
class BuySubscriptionViewModel(val repository: Repository) : ViewModel() {
    val mutablePlans = MutableLiveData<WrappedResponse<*>?>()
    val plans: MutableLiveData<WrappedResponse<*>?> = mutablePlans
    val mutableOrder = MutableLiveData<WrappedResponse<*>?>()
    val order: MutableLiveData<WrappedResponse<*>?> = mutableOrder
    val mutableCoupon = MutableLiveData<WrappedResponse<*>?>()
    val coupon: MutableLiveData<WrappedResponse<*>?> = mutableCoupon
    val mutablePayment = MutableLiveData<WrappedResponse<*>?>()
    val payment: MutableLiveData<WrappedResponse<*>?> = mutablePayment
    val mutableStatus = MutableLiveData<WrappedResponse<*>?>()
    val mutableReceipt = MutableLiveData<WrappedResponse<*>?>()
    val receipt: MutableLiveData<WrappedResponse<*>?> = mutableReceipt
    /**
     * Starts as false, so observers see false before any processing is posted.
     */
    val mutableProcessing = MutableLiveData(false)
    val processing: MutableLiveData<Boolean> = mutableProcessing
}
