package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.map
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.Profile

class OnboardingViewModel(val repository: Repository) : ViewModel() {

    /**
     * Sends the profile through updateProfile and returns that result as LiveData.
     */
    fun updateProfile(userProfile: Profile): LiveData<ApiResponse<*>> {
        val liveData = repository.updateProfile(userProfile)
        return liveData.asLiveData()
    }

    /** The communities of a faith (params faith_id, call_type) as Resource states. */
    fun getCommunityList(params: Map<String, Any?>): LiveData<app.chat.Resource> =
        repository.getCommunities(params).map { response ->
            when (response) {
                is ApiResponse.Success -> app.chat.Resource(response.data, 2)
                is ApiResponse.Error -> app.chat.Resource(app.chat.ResultStatus.ERROR, null)
                else -> app.chat.Resource(null, 0)
            }
        }.asLiveData()

    /** Adds an uploaded photo to the onboarding profile being built (sent with updateProfile). */
    fun addImageToProfile(image: com.brirafen.app.data.model.Image) {
        addedImages.add(image)
    }

    /** Photos uploaded during onboarding, in upload order. */
    val addedImages = ArrayList<com.brirafen.app.data.model.Image>()

    /** Sends a location fix (update_location) and returns the backend's formatted address as it arrives. */
    fun getFormattedLocation(location: android.location.Location) =
        repository.updateLocation(hashMapOf("latitude" to location.latitude, "longitude" to location.longitude)).asLiveData()
}
