package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.ApiResponse
import kotlinx.coroutines.launch

/**
 * Keeps the repository it is given and the state of the delete request.
 */
class DeleteAccountViewModel(val repository: Repository) : ViewModel() {

    /** Each state of the delete request. */
    val deleteAccountResponse = MutableLiveData<ApiResponse<*>?>()

    /** Deletes the account, giving the chosen reason. */
    fun deleteAccount(reason: String) {
        viewModelScope.launch {
            repository.deleteAccount(hashMapOf("reason" to reason)).collect { deleteAccountResponse.value = it }
        }
    }
}
