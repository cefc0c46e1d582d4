/*
 * Holds the upload state as LiveData and passes each file's upload to the repository. The
 * presigned request list, the slot index and the final flag go along with it, and the call runs in
 * viewModelScope.
 */
package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brirafen.app.data.Repository
import kotlinx.coroutines.launch
import java.io.File

class ImagesViewModel(
    val repository: Repository
) : ViewModel() {

    val isUploading = MutableLiveData(false)
    val uploadState = MutableLiveData<ApiResponse<String>>()
    val mutableUploadedUrls = MutableLiveData<ApiResponse<*>?>()
    /**
     * This is the same object as mutableUploadedUrls, so either name reaches the same observers.
     */
    val uploadedUrls: MutableLiveData<ApiResponse<*>?> = mutableUploadedUrls
    val errorState = MutableLiveData<String?>()

    fun uploadImages(
        preSignedUrlResponse: List<ImageUploadRequest>,
        file: File,
        index: Int,
        isFinal: Boolean
    ) {
        println("preSignedUrlResponse:- ${preSignedUrlResponse.size}")
        viewModelScope.launch {
            // The call runs in viewModelScope, so an upload still running is cancelled once the
            // ViewModel is cleared.
            repository.uploadImageRequest(file, preSignedUrlResponse, isFinal, index)
        }
    }
}
