package com.brirafen.app.data.model

data class PartialWork(
    var work_title: String? = null,
    var industry: String? = null,
    var college: String? = null,
    var graduation_year: String? = null,
    val work: String? = null,
    val education: String? = null
) {
    /**
     * Title and industry joined by " at ", skipping blank parts; empty when both are blank.
     */
    val workFullText: String
        get() = listOfNotNull(work_title, industry).filter { it.isNotBlank() }.joinToString(" at ")
}
