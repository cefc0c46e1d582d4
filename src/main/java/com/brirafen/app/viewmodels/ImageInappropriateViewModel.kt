package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirafen.app.data.Repository
import com.brirafen.app.data.response.imageInappropriate.InappropriateImageResponse
import com.brirafen.app.data.response.imageInappropriate.PhotoReviewResponse
import kotlinx.coroutines.launch

/**
 * Each public name is the same object as its mutable counterpart; dismissed starts as false.
 */
class ImageInappropriateViewModel(val repository: Repository) : ViewModel() {

    val mutableImageStatus = MutableLiveData<ApiResponse<*>?>()
    val imageStatus: MutableLiveData<ApiResponse<*>?> = mutableImageStatus
    val mutableReportReason = MutableLiveData<ApiResponse<*>?>()
    val reportReason: MutableLiveData<ApiResponse<*>?> = mutableReportReason
    val mutableDismissed = MutableLiveData(false)
    val dismissed: MutableLiveData<Boolean> = mutableDismissed

    /** Where the support action leads instead of the support e-mail, when set. */
    var redirectDestination: String? = null

    /** The server's review dialog to show (first is whether to show it). */
    val showDialog = MutableLiveData<Pair<Boolean, PhotoReviewResponse>>()
    val showDeleteAccountDialog = MutableLiveData<Pair<Boolean, PhotoReviewResponse>>()
    /** Set when the profile was closed, with the photos state that closed it. */
    val profileClosed = MutableLiveData<Pair<Boolean, InappropriateImageResponse>>()

    /** The account's photos state the backend answers a submission with. */
    val submitted = MutableLiveData<InappropriateImageResponse>()

    /** Submits the photos for review. Each state goes to imageStatus; the answer to submitted. */
    fun submit(photos: InappropriateImageResponse) {
        viewModelScope.launch {
            repository.submitPhotos(photos).collect { response ->
                mutableImageStatus.value = response
                if (response is ApiResponse.Success) submitted.value = response.data
            }
        }
    }
}
