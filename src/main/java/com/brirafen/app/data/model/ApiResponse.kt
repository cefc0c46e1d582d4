package com.brirafen.app.data.model

/**
 * State of one API call as the view models emit it: Loading first, then Success with the parsed
 * body or Error with the message the backend (or the network layer) gave.
 */
sealed class ApiResponse<out T> {
    class Loading : ApiResponse<Nothing>()
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class Error(val errorResponse: ErrorResponse) : ApiResponse<Nothing>()
}
