package com.brirafen.app.data.response.select

data class SearchFilters(
    val age_from: Int,
    val age_to: Int,
    val country_id: Int,
    val faith_id: Int,
    val max_height: Int,
    val min_height: Int,
    val relationship_status_id: Int,
    val state_id: Int
) {
    /**
     * Counts the number of active (non-default) search filters.
     *
     * Default values represent "no filter applied":
     * - Height: min_height=48, max_height=96 (full range)
     * - Age: age_from=18, age_to=55 (full range)
     * - Country: country_id=0 (any country)
     * - State: state_id=0 (any state)
     * - Relationship status: relationship_status_id=0 (any status)
     * - Faith: faith_id=0 (any faith)
     *
     * @return Number of filters that differ from default values
     */
    fun getSearchCount(): Int {
        var count = 0

        // Height filter: count if not full range (48-96)
        if (min_height > 48 || max_height < 96) {
            count++
        }

        // Age filter: count if not full range (18-55)
        if (age_from > 18 || age_to < 55) {
            count++
        }

        // Country filter
        if (country_id > 0) {
            count++
        }

        // State filter
        if (state_id > 0) {
            count++
        }

        // Relationship status filter
        if (relationship_status_id > 0) {
            count++
        }

        // Faith filter
        if (faith_id > 0) {
            count++
        }

        // Always between 0 and 6, at most one per filter group.
        return count
    }
}
