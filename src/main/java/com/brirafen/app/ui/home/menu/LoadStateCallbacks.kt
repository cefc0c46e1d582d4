package com.brirafen.app.ui.home.menu

import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.ErrorResponse

// Chained handlers for a call's state, as RecentPassFragment and RequestedFragment use them:
// state.onSuccess { data -> }.onFailure { error -> }.onLoading { }. Each runs its block only in
// its own state and returns the state for the next handler.

inline fun <T> ApiResponse<T>.onSuccess(block: (T) -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Success) block(data)
    return this
}

inline fun <T> ApiResponse<T>.onFailure(block: (ErrorResponse) -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Error) block(errorResponse)
    return this
}

inline fun <T> ApiResponse<T>.onLoading(block: () -> Unit): ApiResponse<T> {
    if (this is ApiResponse.Loading) block()
    return this
}

// The same for HomeViewModel.profileLoadState: true is a loaded profile, false a failed load
// (it carries no message), no value yet a load in progress.

inline fun Boolean?.onSuccess(block: () -> Unit): Boolean? {
    if (this == true) block()
    return this
}

inline fun Boolean?.onFailure(block: (ErrorResponse) -> Unit): Boolean? {
    if (this == false) block(ErrorResponse())
    return this
}

inline fun Boolean?.onLoading(block: () -> Unit): Boolean? {
    if (this == null) block()
    return this
}
