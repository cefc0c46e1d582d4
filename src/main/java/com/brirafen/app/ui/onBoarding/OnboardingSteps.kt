/*
 * Holds OnboardingFragment's helpers for the general-information steps. GeneralInfoType ties each
 * field to its column name and to the kind number GeneralInfoMissingCheck takes. The check
 * functions wrap OnboardingStageCheck and GeneralInfoMissingCheck. fieldPicker turns a chosen list
 * index into a change on the profile and re-emits the profile through
 * homeViewModel.profileLiveData. createBundle and createBundleHeight build the FieldSelectorArgs
 * bundle that gives each step its icon, question and option texts. Because createBundleList keeps
 * list order, an index fieldPicker receives points at the same element of the same fields list.
 */
package com.brirafen.app.ui.onBoarding

import android.os.Bundle
import app.onboarding.CommunitySelectionHandler
import app.onboarding.FieldSelectorArgs
import app.onboarding.GeneralInfoMissingCheck
import app.onboarding.OnboardingStageCheck
import com.brirafen.app.R
import com.brirafen.app.data.model.FieldSelectorFragmentArgument
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.applicationFields.ApplicationFields

/**
 * The general-information fields asked during onboarding: col is the field's name in the profile's
 * general_information and in the application fields, kind the GeneralInfoMissingCheck that tests it.
 */
enum class GeneralInfoType(val col: String, val kind: Int) {
    /**
     * Each kind equals the entry's ordinal (Smoking 0 up to MotherTongue 7); changing one changes
     * which test GeneralInfoMissingCheck runs for that field.
     */
    Smoking("smoking", 0),
    Drinking("drinking", 1),
    SettleDown("settle", 2),
    Height("height", 3),
    RelationshipStatus("relationship_status", 4),
    Faith("faith", 5),
    Community("community", 6),
    /**
     * The col "language" is also the general_information property that fieldPicker writes for this
     * entry.
     */
    MotherTongue("language", 7),
}

// Step tests of OnboardingFragment: true while the step still waits for the user.

internal fun OnboardingFragment.checkBasicInfoComplete(): Boolean = OnboardingStageCheck(this, 2).invoke() as Boolean

/**
 * The invoke result is cast to Boolean, so a non-Boolean result throws ClassCastException.
 */
internal fun OnboardingFragment.checkUnderAgeComplete(): Boolean = OnboardingStageCheck(this, 0).invoke() as Boolean

internal fun OnboardingFragment.checkPhotosComplete(): Boolean = OnboardingStageCheck(this, 1).invoke() as Boolean

/**
 * With a null profile this returns false without running GeneralInfoMissingCheck.
 */
internal fun OnboardingFragment.checkGeneralInfoComplete(profile: Profile?, type: GeneralInfoType): Boolean =
    profile != null && GeneralInfoMissingCheck(this, profile, type.kind).invoke()

/**
 * Falls back to the profile currently held in homeViewModel.profileLiveData; if both are null, the
 * result is false.
 */
internal fun OnboardingFragment.checkCommunityComplete(profile: Profile?): Boolean =
    checkGeneralInfoComplete(profile ?: homeViewModel.profileLiveData.value, GeneralInfoType.Community)

// What a pick on each field step does.

/** The fields of setupItems' field steps, in their order. */
internal val fieldStepTypes = listOf(
    GeneralInfoType.Height, GeneralInfoType.RelationshipStatus, GeneralInfoType.Faith, GeneralInfoType.Community,
    GeneralInfoType.MotherTongue, GeneralInfoType.Smoking, GeneralInfoType.Drinking, GeneralInfoType.SettleDown,
)

/**
 * The option picked at index goes into the profile, which is emitted again so that the next step
 * shows; a faith first loads its communities (CommunitySelectionHandler).
 */
internal fun OnboardingFragment.fieldPicker(type: GeneralInfoType, profile: Profile?, fields: ApplicationFields, heights: List<String>): (Int) -> Unit = pick@{ index ->
    val info = (profile ?: return@pick).general_information
    // Faith and Community return from the lambda early, so this function does not re-emit the
    // profile for them; CommunitySelectionHandler gets the profile and index instead.
    when (type) {
        GeneralInfoType.Faith -> return@pick CommunitySelectionHandler(this, profile, 0)(index)
        GeneralInfoType.Community -> return@pick CommunitySelectionHandler(this, profile, 1)(index)
        // Height takes its text from heights rather than fields; an index past a list's end throws
        // IndexOutOfBoundsException.
        GeneralInfoType.Height -> info.heightString = heights[index]
        GeneralInfoType.RelationshipStatus -> info.relationship_status = fields.relationshipStatus[index]
        GeneralInfoType.MotherTongue -> info.language = fields.motherTongue[index]
        GeneralInfoType.Smoking -> info.smoking = fields.smoking[index]
        GeneralInfoType.Drinking -> info.drinking = fields.drinking[index]
        GeneralInfoType.SettleDown -> info.settle = fields.settleDown[index]
    }
    // Setting value rather than posting it must happen on the main thread, and observers then
    // receive the changed profile.
    homeViewModel.profileLiveData.value = profile
}

// Arguments of the field selector for each step.

/** Option texts of a field's list (names of the options, or the texts themselves). */
internal fun createBundleList(list: List<*>?): ArrayList<String> {
    val names = ArrayList<String>()
    // A null list gives an empty result, and element i of the source becomes text i, so selector
    // positions match source indexes.
    list?.forEach { option ->
        names.add(
            when (option) {
                is String -> option
                is com.brirafen.app.data.model.applicationFields.Faith -> option.name
                is com.brirafen.app.data.model.applicationFields.RelationshipStatus -> option.name
                is com.brirafen.app.data.model.applicationFields.Language -> option.name
                is com.brirafen.app.data.model.applicationFields.Smoking -> option.name
                is com.brirafen.app.data.model.applicationFields.Drinking -> option.name
                is com.brirafen.app.data.model.applicationFields.Settle -> option.name
                else -> option.toString()
            }
        )
    }
    return names
}

/**
 * profile is not read, so the same heightList always yields the same bundle.
 */
internal fun createBundleHeight(profile: Profile?, heightList: List<String>): Bundle =
    FieldSelectorArgs(FieldSelectorFragmentArgument(R.drawable.blob_height, "What's your\nheight?", heightList)).toBundle()

internal fun OnboardingFragment.createBundle(profile: Profile?, fields: ApplicationFields?, col: String): Bundle {
    // Any col not matched below, including "settle", "height" and unknown names, falls through to
    // the settle-down step.
    val argument = when (col) {
        GeneralInfoType.RelationshipStatus.col ->
            FieldSelectorFragmentArgument(R.drawable.blob_relationship, "What's your\nrelationship status?", createBundleList(fields?.relationshipStatus))
        GeneralInfoType.Faith.col ->
            FieldSelectorFragmentArgument(R.drawable.blob_faith, "What's your\nfaith?", createBundleList(fields?.faiths))
        // Community's option texts come from the names in fieldSteps, not from fields.
        GeneralInfoType.Community.col ->
            FieldSelectorFragmentArgument(R.drawable.blob_community, "Your community", fieldSteps.map { it.name })
        GeneralInfoType.MotherTongue.col ->
            FieldSelectorFragmentArgument(R.drawable.blob_language, "What's your\nmother tongue?", createBundleList(fields?.motherTongue))
        GeneralInfoType.Smoking.col ->
            FieldSelectorFragmentArgument(R.drawable.blob_smoking, "Do you\nsmoke?", createBundleList(fields?.smoking))
        GeneralInfoType.Drinking.col ->
            FieldSelectorFragmentArgument(R.drawable.blob_drinking, "Do you\ndrink?", createBundleList(fields?.drinking))
        else ->
            FieldSelectorFragmentArgument(R.drawable.blob_settle, "When do you want\nto settle down?", createBundleList(fields?.settleDown))
    }
    return FieldSelectorArgs(argument).toBundle()
}
