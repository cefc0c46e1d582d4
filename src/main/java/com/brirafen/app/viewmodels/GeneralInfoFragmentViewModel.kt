package com.brirafen.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.ApiResponse
import kotlinx.coroutines.flow.map

/**
 * Keeps the repository it is given; getCommunityList gives a faith's communities as Resource states.
 */
class GeneralInfoFragmentViewModel(val repository: Repository) : ViewModel() {

    /** The communities of a faith (params faith_id, call_type) as Resource states. */
    fun getCommunityList(params: Map<String, Any?>): LiveData<app.chat.Resource> =
        repository.getCommunities(params).map { response ->
            when (response) {
                is ApiResponse.Success -> app.chat.Resource(response.data, 2)
                is ApiResponse.Error -> app.chat.Resource(app.chat.ResultStatus.ERROR, null)
                else -> app.chat.Resource(null, 0)
            }
        }.asLiveData()
}
