package com.brirafen.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * Each public property is the same LiveData object as its mutable counterpart; isLoading starts as
 * false.
 */
class ManageSubViewModel(val repository: Repository) : ViewModel() {
    val mutablePlan = MutableLiveData<WrappedResponse<*>?>()
    val plan: MutableLiveData<WrappedResponse<*>?> = mutablePlan
    val mutableCancelResult = MutableLiveData<WrappedResponse<*>?>()
    val cancelResult: MutableLiveData<WrappedResponse<*>?> = mutableCancelResult
    val mutableRenew = MutableLiveData<WrappedResponse<*>?>()
    val mutableLoading = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = mutableLoading
}
