package com.brirafen.app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.subscriptions.select.SelectSearchList
import com.brirafen.app.data.response.subscriptions.select.setting.SelectSetting
import kotlinx.coroutines.launch

/**
 * The Select search filter being edited, shared by the Select screen and its preference sheet.
 * Null ids mean "no filter"; the ranges start at SelectSetting's full ranges.
 */
class SelectViewModel(val repository: Repository) : ViewModel() {
    var searchList: SelectSearchList? = null
    var selectSetting: SelectSetting? = SelectSetting()

    var countryId: Int? = null
    var stateId: Int? = null
    var faithId: Int? = null
    var statusId: Int? = null

    /** The faith filter, under the name the Select screen uses. */
    var religionId: Int?
        get() = faithId
        set(value) {
            faithId = value
        }

    /** The relationship-status filter, under the name the Select screen uses. */
    var maritalId: Int?
        get() = statusId
        set(value) {
            statusId = value
        }

    /** Set by the reset button: the next save applies the default ranges. */
    var resetPending: Boolean = false

    var ageMin: Float = 18f
    var ageMax: Float = 55f
    var heightMin: Int = 48
    var heightMax: Int = 96

    /** The user's saved Select search filters. */
    fun searchFilter(params: Map<String, Any?>) = repository.searchFilter(params).asLiveData()

    /** A page of the Select list (params carry nextCursor for later pages). */
    fun getSelectList(params: Map<String, Any?>) = repository.getSelectList(params).asLiveData()

    /** Saves the Select search filters; the answer is the list they give. */
    fun saveFilters(params: HashMap<String, Any?>) = repository.saveFilters(params).asLiveData()

    /**
     * Loads the states of countryId into selectSetting; a result arriving after the country changed
     * again is dropped.
     */
    fun refreshStates(countryId: Int) {
        viewModelScope.launch {
            repository.getStateList(countryId).collect { response ->
                if (response is ApiResponse.Success && this@SelectViewModel.countryId == countryId) {
                    selectSetting?.stateList = response.data
                }
            }
        }
    }
}
