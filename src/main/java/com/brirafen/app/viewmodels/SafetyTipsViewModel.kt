package com.brirafen.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.SafetyTip
import kotlinx.coroutines.flow.map

/**
 * Loads the safety tips once, when first observed: Loading, then the list of tips or the error.
 */
class SafetyTipsViewModel(val repository: Repository) : ViewModel() {

    val tipsData: LiveData<ApiResponse<List<SafetyTip>>> = repository.getSafetyTips().map { response ->
        when (response) {
            is ApiResponse.Success -> ApiResponse.Success(response.data.message_list)
            is ApiResponse.Error -> response
            is ApiResponse.Loading -> response
        }
    }.asLiveData()
}
