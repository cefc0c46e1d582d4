package com.brirafen.app.ui.home.menu

import androidx.lifecycle.MutableLiveData

object ProgressBarUtils {

    /** Publishes whether a screen is loading to loadingData (HomeViewModel.loadingData). */
    fun setLoading(loadingData: MutableLiveData<Boolean>, isLoading: Boolean) {
        loadingData.value = isLoading
    }
}
