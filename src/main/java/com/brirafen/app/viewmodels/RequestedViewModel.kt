package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import com.brirafen.app.data.Repository

/**
 * Only keeps the repository it is given; declares no LiveData or other state.
 */
class RequestedViewModel(val repository: Repository
) : ViewModel() {

    /** A page of the requested users (params: the type and paging cursors, none for the first page). */
    fun getRequestedUsers(params: Map<String, Any?>) = repository.getRequestedUsers(params)

    /** Declines a like request. */
    fun passUser(params: Map<String, Any?>) = repository.passInvite(params)

    /** Accepts a like request. */
    fun likeUser(params: Map<String, Any?>) = repository.acceptInvite(params)
}
