package com.brirafen.app.viewmodels

import androidx.lifecycle.O_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.i0_2
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.Profile

class EditProfileViewModel(val repository: Repository) : ViewModel() {

    /**
     * Saves through saveSelfProfile and returns that result passed through i0_2.a; nothing is
     * cached here.
     */
    fun saveProfile(userProfile: Profile) : O_2<WrappedResponse<*>> {
        val liveData = repository.saveSelfProfile(userProfile)
        return i0_2.a(liveData)
    }
}
