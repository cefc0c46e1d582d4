package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository

/**
 * Only keeps the repository it is given; declares no LiveData or other state.
 */
class DiscoverViewModel(val repository: Repository) : ViewModel() {

    // ---- used by the Discover tab (app/profile) ----
    /** Downloads the audio at url into the file at path. */
    fun downloadAudio(url: String, path: String) = repository.downloadAudio(url, path).asLiveData()

    /** Reports or blocks a profile (params ref, status, reason...). */
    fun reportBlockProfile(params: Map<String, Any?>) = repository.reportBlockProfile(params)
}
