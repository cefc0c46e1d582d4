/*
 * Holds a profile's general fields, nearly all nullable and defaulting to null, with ref
 * defaulting to an empty string. The derived strings below are recomputed on every read from the
 * current field values, so changing a var field changes them immediately. Assigning heightString
 * parses the text and writes height, which heightString and general_info_full then reflect on
 * their next read.
 */
package com.brirafen.app.data.response.discover

import com.brirafen.app.data.model.applicationFields.Community
import com.brirafen.app.data.model.applicationFields.Diet
import com.brirafen.app.data.model.applicationFields.Drinking
import com.brirafen.app.data.model.applicationFields.Faith
import com.brirafen.app.data.model.applicationFields.Kid
import com.brirafen.app.data.model.applicationFields.Language
import com.brirafen.app.data.model.applicationFields.Pet
import com.brirafen.app.data.model.applicationFields.PoliticalView
import com.brirafen.app.data.model.applicationFields.RelationshipStatus
import com.brirafen.app.data.model.applicationFields.Settle
import com.brirafen.app.data.model.applicationFields.Smoking
import com.brirafen.app.data.model.applicationFields.Star

data class GeneralInformation(
    val age: Int? = null,
    val mobile_number: String? = null,
    var community: Community? = null,
    var date_of_birth: String? = null,
    var diet: Diet? = null,
    var drinking: Drinking? = null,
    val email: String? = null,
    var faith: Faith? = null,
    val first_name: String? = null,
    val gender: String? = null,
    var home_town: String? = null,
    var height: Int? = null,
    var kid: Kid? = null,
    var language: Language? = null,
    val location: Location? = null,
    var pet: Pet? = null,
    var political_view: PoliticalView? = null,
    val ref: String  = "",
    var relationship_status: RelationshipStatus? = null,
    var settle: Settle? = null,
    var smoking: Smoking? = null,
    var star: Star? = null,
    var sun_sign: SunSign? = null
) {
    // Height is stored in inches and shown as feet'inches"
    var heightString: String
        get() = if (height != null && height!! > 0) {
            "${height!!/12}\'${height!!%12}\""
        } else ""
        set(value) {
            // The value must contain a ' followed later by a "; the feet part runs up to the ',
            // and text that is not an integer makes toInt throw.
            val firstInt = value.substring(0, value.indexOf("\'")).toInt()
            // The inches part sits between the ' and the ", so "5'10\"" gives 5 and 10.
            val secondInt = value.substring(value.indexOf("\'") + 1, value.indexOf("\"")).toInt()
            // Converts back to total inches: 5*12 + 10 = 70, the same value the getter renders as
            // 5'10".
            height = firstInt*12 + secondInt
        }

    val faith_community: String
        get() {
            // The comma is added only when community exists, so faith "A" with community "B" gives
            // "A, B", while a missing faith with community "B" gives ", B".
            val comma_community = if (community != null) ", ${community!!.name}" else ""
            return "${faith?.name.orEmpty()}${comma_community}"
        }
    /**
     * Concatenates names in a fixed order, each followed by " . ", and leaves a trailing
     * separator.
     */
    val general_info_full: String
        get() {
            // Null fields are skipped, but heightString is always appended with its separator, so
            // a null or non-positive height still adds " . ".
            val genInfo = ""
            return genInfo
                .plus(if (sun_sign != null) "${sun_sign!!.name} . " else "")
                .plus(if (star != null) "${star!!.name} . " else "")
                .plus(heightString+" . ")
                .plus(if (language != null) "${language!!.name} . " else "")
                .plus(if (relationship_status != null) "${relationship_status!!.name} . " else "")
                .plus(if (settle != null) "${settle!!.name} . " else "")
                .plus(if (faith != null) "${faith!!.name} . " else "")
                .plus(if (community != null) "${community!!.name} . " else "")
        }
}
