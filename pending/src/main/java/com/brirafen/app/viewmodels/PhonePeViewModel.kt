package com.brirafen.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * Every public property below is the same object as the mutable one it is assigned from, so both
 * names post to and observe one value. upiState and mutableSuccess have no second name, and
 * loadingState starts as false.
 */
class PhonePeViewModel(val repository: Repository) : ViewModel() {
    val mutablePaymentStatus = MutableLiveData<WrappedResponse<*>?>()
    val paymentStatus: MutableLiveData<WrappedResponse<*>?> = mutablePaymentStatus
    val mutableOrderId = MutableLiveData<WrappedResponse<*>?>()
    val orderId: MutableLiveData<WrappedResponse<*>?> = mutableOrderId
    val mutableAmount = MutableLiveData<WrappedResponse<*>?>()
    val amount: MutableLiveData<WrappedResponse<*>?> = mutableAmount
    val upiState = MutableLiveData<WrappedResponse<*>?>()
    val mutableVpa = MutableLiveData<WrappedResponse<*>?>()
    val vpa: MutableLiveData<WrappedResponse<*>?> = mutableVpa
    val mutableTxn = MutableLiveData<WrappedResponse<*>?>()
    val txnState: MutableLiveData<WrappedResponse<*>?> = mutableTxn
    val mutableRetry = MutableLiveData<WrappedResponse<*>?>()
    val retryState: MutableLiveData<WrappedResponse<*>?> = mutableRetry
    val mutableToken = MutableLiveData<WrappedResponse<*>?>()
    val token: MutableLiveData<WrappedResponse<*>?> = mutableToken
    val mutableCallback = MutableLiveData<WrappedResponse<*>?>()
    val callbackState: MutableLiveData<WrappedResponse<*>?> = mutableCallback
    val mutableSuccess = MutableLiveData<WrappedResponse<*>?>()
    val mutableLoading = MutableLiveData(false)
    val loadingState: MutableLiveData<Boolean> = mutableLoading
}
