/*
 * Header row data: name, age, verified badge, optional designation and college, and whether
 * report/block is shown.
 */
package com.brirafen.app.data.model.profile

data class ProfileNameRv(
    val name: String = "",
    val age: String = "",
    val isVerified: Boolean = false,
    val designation: String? = null,
    val collegeString: String? = null,
    val showReportBlock: Boolean = false
)
