package com.brirafen.app.data.model.profile

import com.brirafen.app.data.model.AudioPrompt
import com.brirafen.app.data.model.IceBreaker
import com.brirafen.app.data.model.RequestObject

/**
 * One row of the profile list. viewType picks the row kind and which one field is set: 0
 * requestObject, 1 and 12 profileNameRv, 2 profileImageRV, 3 li, 4 report, 5 workEducation, 6
 * audioPrompt, 8 settle, 9 iceBreaker, 10 completeProfileCheckList, 13 story.
 */
data class RecyclerViewType(
    val viewType: Int,
    val requestObject: RequestObject? = null,
    val profileNameRv: ProfileNameRv? = null,
    val profileImageRV: ProfileImageRV? = null,
    val audioPrompt: AudioPrompt? = null,
    val iceBreaker: IceBreaker? = null,
    val li: List<Pair<Int, Any?>>? = null,
    val workEducation: List<Pair<Int, Any?>>? = null,
    val completeProfileCheckList: List<Pair<Any?, Boolean>>? = null,
    val settle: String? = null,
    val report: List<Pair<String, Boolean>>? = null,
    val story: String? = null
) {
    // Names the profile adapter reads the same fields by.
    val profileNameRV: ProfileNameRv? get() = profileNameRv
    val basics: List<Pair<Int, Any?>>? get() = li
    val work: List<Pair<Int, Any?>>? get() = workEducation
    val audioPromptRV: AudioPrompt? get() = audioPrompt
    val icebreaker: IceBreaker? get() = iceBreaker
    val add_detail: List<Pair<Any?, Boolean>>? get() = completeProfileCheckList
    val settleDown: String? get() = settle
    val report_block: List<Pair<String, Boolean>>? get() = report
    val addStory: String? get() = story
}
