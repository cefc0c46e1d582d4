package com.brirafen.app.data.response.home.edit_profile

import com.brirafen.app.data.model.Profile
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
import com.brirafen.app.data.model.profile.Experience
import com.brirafen.app.data.model.profile.Income
import com.brirafen.app.data.model.profile.Qualification
import com.brirafen.app.data.model.profile.Study
import com.brirafen.app.data.response.discover.SunSign

/**
 * The own profile for editing, its completion state, and the option lists the edit screens pick
 * from. The completion fields are vars because a save response is copied into a draft of this.
 */
data class SelfProfileResponse(
    val user: Profile = Profile(),
    var general_information_filled_completely: Boolean = false,
    var work_filled_completely: Boolean = false,
    var work_filled_partially: Boolean = false,
    var can_edit_date_of_birth: Boolean = false,
    var percentage_profile_complete: Int = 0,
    var hide_first_name: Boolean = false,
    val image_prompts: MutableList<ImagePrompts> = ArrayList(),
    val icebreaker_questions: List<IcebreakerQuestion> = emptyList(),
    val faiths: List<Faith> = emptyList(),
    val languages: List<Language> = emptyList(),
    val statuses: List<RelationshipStatus> = emptyList(),
    val settles: List<Settle> = emptyList(),
    val smokings: List<Smoking> = emptyList(),
    val drinkings: List<Drinking> = emptyList(),
    val diet: List<Diet> = emptyList(),
    val kid: List<Kid> = emptyList(),
    val pet: List<Pet> = emptyList(),
    val political_view: List<PoliticalView> = emptyList(),
    val stars: List<Star> = emptyList(),
    val sun_signs: List<SunSign> = emptyList(),
    var studies: List<Study> = emptyList(),
    var qualifications: List<Qualification> = emptyList(),
    var experiences: List<Experience> = emptyList(),
    var incomes: List<Income> = emptyList()
)
