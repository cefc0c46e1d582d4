/*
 * Study, qualification, experience and income choices; each one is null when absent.
 */
package com.brirafen.app.data.model.profile

data class OldWorkV1(
    var study: Study? = null,
    var highest_qualification: Qualification? = null,
    var experience: Experience? = null,
    var income: Income? = null
)
