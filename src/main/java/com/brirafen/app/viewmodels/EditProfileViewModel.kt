package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.Profile

class EditProfileViewModel(val repository: Repository) : ViewModel() {

    /**
     * Saves through saveSelfProfile and returns that result as LiveData; nothing is cached
     * here.
     */
    fun saveProfile(userProfile: Profile) : LiveData<ApiResponse<*>> {
        val liveData = repository.saveSelfProfile(userProfile)
        return liveData.asLiveData()
    }
}
