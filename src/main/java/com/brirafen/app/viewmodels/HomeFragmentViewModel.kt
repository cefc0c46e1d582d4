package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.brirafen.app.data.Repository
import kotlinx.coroutines.launch

/**
 * Keeps the repository it is given, and the state the subscription screens read.
 */
class HomeFragmentViewModel(val repository: Repository) : ViewModel() {

    // Used by the subscription screens (subs)
    /** Answer of the last getSubscriptionAndNote request. */
    val subscriptionAndNote = androidx.lifecycle.MutableLiveData<ApiResponse<*>?>()

    /** Asks the server for the plans and note packs; the answer is posted to subscriptionAndNote. */
    fun getSubscriptionAndNote(params: Map<String, Any?>) {
        viewModelScope.launch {
            repository.getSubscriptionAndNote(params).collect { subscriptionAndNote.postValue(it) }
        }
    }

    /** Last state a screen reported with setGetLoadState. */
    val getLoadState = androidx.lifecycle.MutableLiveData<GetLoadState>()

    fun setGetLoadState(state: GetLoadState) {
        getLoadState.postValue(state)
    }

    /** The user's own info, fetched when observed. */
    val ownInfo: androidx.lifecycle.LiveData<Result<com.brirafen.app.data.model.ApiResponse.Success<com.brirafen.app.data.response.home.OwnInfo>>>
        get() = repository.getOwnInfo().asResultLiveData()

    // ---- used by the home screen (app/profile, HomeFragment) ----
    /** The user's own info, fetched when observed. */
    val ownInfoLiveData: androidx.lifecycle.LiveData<com.brirafen.app.data.model.ApiResponse<com.brirafen.app.data.response.home.OwnInfo>>
        get() = repository.getOwnInfo().asLiveData()

    /** Verifies a Play purchase (purchase_token, product_id) with the backend. */
    fun verifyGooglePayment(params: Map<String, Any?>) =
        repository.verifyGooglePayment(params).asLiveData()

    /** Sends the device position; the answer's refresh_profile_list asks for a feed refresh. */
    fun updateLocation(location: android.location.Location) =
        repository.updateLocation(hashMapOf("latitude" to location.latitude, "longitude" to location.longitude)).asLiveData()
}
