package com.brirafen.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.model.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/** What a screen reports to the home screen's model once a request of [type] has finished. */
sealed class GetLoadState {
    data class Success(val data: Any?, val type: GetRequestType) : GetLoadState()
}

enum class GetRequestType {
    /** A payment made outside the app's own checkout (the store). */
    PayExternal
}

/**
 * The call's outcome as a Result: success carries the Success answer (its data field is the
 * body), failure an exception with the error's message. Loading is skipped.
 */
fun <T> Flow<ApiResponse<T>>.asResultLiveData(): LiveData<Result<ApiResponse.Success<T>>> =
    mapNotNull {
        when (it) {
            is ApiResponse.Success -> Result.success(it)
            is ApiResponse.Error -> Result.failure(Exception(it.errorResponse.message))
            is ApiResponse.Loading -> null
        }
    }.asLiveData()
