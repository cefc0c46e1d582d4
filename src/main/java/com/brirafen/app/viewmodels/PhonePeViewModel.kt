package com.brirafen.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.BooleanResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.subscriptions.CashFreeResponse
import com.brirafen.app.data.response.subscriptions.PhonePeMandateResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Every public property below is the same object as the mutable one it is assigned from, so both
 * names post to and observe one value. upiState and mutableSuccess have no second name, and
 * loadingState starts as false.
 */
class PhonePeViewModel(val repository: Repository) : ViewModel() {
    val mutablePaymentStatus = MutableLiveData<ApiResponse<*>?>()
    val paymentStatus: MutableLiveData<ApiResponse<*>?> = mutablePaymentStatus
    val mutableOrderId = MutableLiveData<ApiResponse<*>?>()
    val orderId: MutableLiveData<ApiResponse<*>?> = mutableOrderId
    val mutableAmount = MutableLiveData<ApiResponse<*>?>()
    val amount: MutableLiveData<ApiResponse<*>?> = mutableAmount
    val upiState = MutableLiveData<ApiResponse<*>?>()
    val mutableVpa = MutableLiveData<ApiResponse<*>?>()
    val vpa: MutableLiveData<ApiResponse<*>?> = mutableVpa
    val mutableTxn = MutableLiveData<ApiResponse<*>?>()
    val txnState: MutableLiveData<ApiResponse<*>?> = mutableTxn
    val mutableRetry = MutableLiveData<ApiResponse<*>?>()
    val retryState: MutableLiveData<ApiResponse<*>?> = mutableRetry
    val mutableToken = MutableLiveData<ApiResponse<*>?>()
    val token: MutableLiveData<ApiResponse<*>?> = mutableToken
    val mutableCallback = MutableLiveData<ApiResponse<*>?>()
    val callbackState: MutableLiveData<ApiResponse<*>?> = mutableCallback
    val mutableSuccess = MutableLiveData<ApiResponse<*>?>()
    val mutableLoading = MutableLiveData(false)
    val loadingState: MutableLiveData<Boolean> = mutableLoading

    // Used by the subscription screens (subs). Each LiveData below carries the body of one
    // request's answer, or null when the request failed.
    /** verifyVpa's answer. */
    val liveStatus = MutableLiveData<BooleanResponse?>()
    /** initiatePayment's (collect flow) mandate. */
    val transType = MutableLiveData<PhonePeMandateResponse?>()
    /** sendPhonePePaymentRequest's (intent flow) mandate. */
    val status = MutableLiveData<PhonePeMandateResponse?>()
    /** checkSubscriptionStatus's mandate state. */
    val session = MutableLiveData<PhonePeMandateResponse?>()
    /** A status that asks for another mandate check; no request of this screen answers into it. */
    val status2 = MutableLiveData<BooleanResponse?>()
    /** createPaymentOrder's Cashfree order. */
    val cashFreeResponse = MutableLiveData<CashFreeResponse?>()
    /** A paid-order confirmation; no request of this screen answers into it. */
    val aidlStatus = MutableLiveData<BooleanResponse?>()
    /** True while createPaymentOrder runs. */
    val intentValid = MutableLiveData<Boolean>()
    /** Own info fetched by showPaymentSuccess. */
    val pendingSubscriptionStatus = MutableLiveData<OwnInfo?>()
    /** activatePlan's refreshed plans. */
    val upiAppsAvailable = MutableLiveData<SubscriptionAndNotesResponse?>()

    fun verifyVpa(params: Map<String, Any?>) = post(repository.verifyVpa(params), liveStatus)

    fun initiatePayment(params: Map<String, Any?>) = post(repository.initiatePhonePePayment(params), transType)

    fun sendPhonePePaymentRequest(params: Map<String, Any?>) = post(repository.initiatePhonePePayment(params), status)

    fun checkSubscriptionStatus(params: Map<String, Any?>) = post(repository.checkSubscriptionStatus(params), session)

    fun createPaymentOrder(params: Map<String, Any?>) {
        viewModelScope.launch {
            intentValid.postValue(true)
            repository.createPaymentOrder(params).collect {
                when (it) {
                    is ApiResponse.Success -> cashFreeResponse.postValue(it.data)
                    is ApiResponse.Error -> cashFreeResponse.postValue(null)
                    is ApiResponse.Loading -> {}
                }
            }
            intentValid.postValue(false)
        }
    }

    /** The mandate is active: the user's own info is fetched again. */
    fun showPaymentSuccess() = post(repository.getOwnInfo(), pendingSubscriptionStatus)

    /** Fetches the plans again ({device_locale}) now that the new plan is active. */
    fun activatePlan(params: Map<String, Any?>) = post(repository.getSubscriptionAndNote(params), upiAppsAvailable)

    private fun <T> post(request: Flow<ApiResponse<T>>, target: MutableLiveData<T?>) {
        viewModelScope.launch {
            request.collect {
                when (it) {
                    is ApiResponse.Success -> target.postValue(it.data)
                    is ApiResponse.Error -> target.postValue(null)
                    is ApiResponse.Loading -> {}
                }
            }
        }
    }
}
