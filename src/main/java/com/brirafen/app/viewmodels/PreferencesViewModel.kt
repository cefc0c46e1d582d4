package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository

/**
 * Keeps the repository it is given; its calls are thin wrappers of the repository.
 */
class PreferencesViewModel(val repository: Repository) : ViewModel() {

    /** The preference settings with the subscription flags that unlock rows. */
    fun getUserSettings() = repository.getPreferenceSettings().asLiveData()

    /** Saves the changed preferences (field name to value). */
    fun updateSettings(params: HashMap<String, Any?>) = repository.updateSettings(params).asLiveData()
}
