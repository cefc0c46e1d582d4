package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.i
import androidx.lifecycle.i0_2
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.Profile

class OnboardingViewModel(val repository: Repository) : ViewModel() {

    /**
     * Sends the profile through updateProfile and returns that result passed through i0_2.a.
     */
    fun updateProfile(userProfile: Profile): i<WrappedResponse<*>> {
        val liveData = repository.updateProfile(userProfile)
        return i0_2.a(liveData)
    }
}
