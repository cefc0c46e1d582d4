package com.brirafen.app.data.model

import com.brirafen.app.data.model.profile.OldWorkV1
import com.brirafen.app.data.response.discover.GeneralInformation

/**
 * A user profile as the backend sends it. Every field has a default, so Profile() and Gson both
 * work without a full payload.
 */
data class Profile(
    val general_information: GeneralInformation = GeneralInformation(),
    val first_name: String? = null,
    val avatar: String? = null,
    var photos: List<Image> = ArrayList(),
    var audio_prompt: AudioPrompt? = null,
    var icebreakers: MutableList<IceBreaker>? = null,
    var story: String? = null,
    var partial_work: PartialWork? = null,
    var old_work_v1: OldWorkV1? = null,
    val request_object: RequestObject? = null,
    val discover_profile_order: MutableList<String>? = null,
    val last_seen: String? = null,
    val distance: String? = null,
    val is_verified: Boolean = false,
    val reply_id: Int = 0,
    val has_sent_request: Boolean = false,
    val has_sent_like: Boolean = false,
    val has_received_like: Boolean = false,
    val has_passed: Boolean = false,
    val display_new_tag: Boolean = false,
    val isGeneralUser: Boolean? = null
) {
    fun getUserDistance(): String = distance.orEmpty()

    /** The public profile a list row shows (RecentPassFragment/RequestedFragment): the profile itself. */
    val publicProfile: Profile
        get() = this

    /** The profile's id: its reference (general_information.ref). */
    val _id: String
        get() = general_information.ref

    /** Marks the photo at index as under screening (status "screening") after its upload. */
    fun enableScreening(index: Int, enabled: Boolean) {
        if (enabled && index in photos.indices) {
            photos = photos.toMutableList().also { it[index] = it[index].copy(status = "screening") }
        }
    }

    /**
     * Distance and faith/community joined by " . ", leaving out blank parts.
     */
    val userDistanceAndFaith: String
        get() = listOf(getUserDistance(), general_information.faith_community)
            .filter { it.isNotBlank() }
            .joinToString(" . ")
}
