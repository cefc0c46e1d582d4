package com.brirafen.app.data.response.discover

/**
 * The user's discover preferences plus the reasons offered when deleting the account. Heights are
 * in inches and distance_limit in km; a distance above 50 means no limit.
 */
data class Setting(
    var distance_limit: Int = 0,
    var height: Height = Height(),
    var age_range: AgeRange = AgeRange(),
    val faith: List<PreferenceOption> = emptyList(),
    val language: List<PreferenceOption> = emptyList(),
    val relationship_status: List<PreferenceOption> = emptyList(),
    val smoking: List<PreferenceOption> = emptyList(),
    val drinking: List<PreferenceOption> = emptyList(),
    val industry: List<PreferenceOption> = emptyList(),
    val highest_qualification: List<PreferenceOption> = emptyList(),
    val experience: List<PreferenceOption> = emptyList(),
    val delete_reasons: List<DeleteReason> = emptyList()
) {
    /** For example "21 - 30 yrs". */
    val ageRangeString: String
        get() = "${age_range.min_age} - ${age_range.max_age} yrs"

    /** Feet and inches, for example 5'0" - 6'2". */
    val heightString: String
        get() = "${feetInches(height.min_height)} - ${feetInches(height.max_height)}"

    /** "50+ km" above 50, otherwise for example "25 km". */
    val distanceLimitString: String
        get() = if (distance_limit > 50) "50+ km" else "$distance_limit km"

    private fun feetInches(inches: Int): String = "${inches / 12}'${inches % 12}\""
}
