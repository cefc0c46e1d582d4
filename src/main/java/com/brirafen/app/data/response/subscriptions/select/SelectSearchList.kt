package com.brirafen.app.data.response.subscriptions.select

import com.brirafen.app.data.model.applicationFields.Faith
import com.brirafen.app.data.model.applicationFields.RelationshipStatus
import com.brirafen.app.data.response.subscriptions.select.setting.SelectSetting

/**
 * Option lists for the Select search filter. Any list may be missing from the response.
 */
data class SelectSearchList(
    val countries: List<Country>? = null,
    val faiths: List<Faith>? = null,
    val statuses: List<RelationshipStatus>? = null
) {
    /**
     * Copies these option lists into [setting], so the filter UI offers the same choices.
     */
    fun applySelectedToUiModel(setting: SelectSetting) {
        setting.faith = faiths
        setting.countries = countries
        setting.relationship_status = statuses
    }
}
