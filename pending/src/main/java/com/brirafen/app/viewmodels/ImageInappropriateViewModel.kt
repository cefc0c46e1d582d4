package com.brirafen.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * Each public name is the same object as its mutable counterpart; dismissed starts as false.
 */
class ImageInappropriateViewModel(val repository: Repository) : ViewModel() {

    val mutableImageStatus = MutableLiveData<WrappedResponse<*>?>()
    val imageStatus: MutableLiveData<WrappedResponse<*>?> = mutableImageStatus
    val mutableReportReason = MutableLiveData<WrappedResponse<*>?>()
    val reportReason: MutableLiveData<WrappedResponse<*>?> = mutableReportReason
    val mutableDismissed = MutableLiveData(false)
    val dismissed: MutableLiveData<Boolean> = mutableDismissed
}
