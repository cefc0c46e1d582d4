package com.brirafen.app.data.response.subscriptions.select.setting

import com.brirafen.app.data.model.applicationFields.Faith
import com.brirafen.app.data.model.applicationFields.RelationshipStatus
import com.brirafen.app.data.response.discover.AgeRange
import com.brirafen.app.data.response.discover.Height
import com.brirafen.app.data.response.subscriptions.select.Country
import com.brirafen.app.data.response.subscriptions.select.StateList

/**
 * Local state of the Select search filter. A new instance holds the full ranges, which mean "no
 * filter": heights 48 to 96 inches and ages 18 to 55.
 */
data class SelectSetting(
    var height: Height = Height(max_height = 96, min_height = 48),
    var age_range: AgeRange = AgeRange(max_age = 55, min_age = 18),
    var stateList: StateList? = null,
    var countries: List<Country>? = null,
    var faith: List<Faith>? = null,
    var relationship_status: List<RelationshipStatus>? = null
) {
    /** For example "18 - 55 yrs". */
    val ageRangeString: String
        get() = "${age_range.min_age} - ${age_range.max_age} yrs"

    /** For example "48 hft - 96 hft", the same text the height slider shows. */
    val heightString: String
        get() = "${height.min_height} hft - ${height.max_height} hft"
}
