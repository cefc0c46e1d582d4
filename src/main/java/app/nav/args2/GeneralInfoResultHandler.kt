/*
 * Routes results from the general-information edit screen back into its fragment. Each instance is
 * bound to one caseId, and invoke casts its single untyped argument to fit that case. Case 0
 * handles the profile-save response, case 1 stores the fragment's isFirstRun flag and case 13
 * handles a community-list load. Every other case takes a picked list index, looks up the option
 * in the view model's selfProfileDraft, writes it into fragment.profileResponse and into one row
 * of fragment.fieldList, then notifies the adapter. binding.sixthField is made visible while a
 * request is loading and hidden once it ends.
 */
package app.nav.args2

import android.view.View
import app.callbacks.ResponseDispatcher
import app.chat.ProfileUtils
import app.chat.Resource
import app.chat.ResultStatus
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.CommunityListResponse
import com.brirafen.app.data.response.home.edit_profile.SaveProfileResponse
import com.brirafen.app.ui.home.menu.GeneralInfoFragment

/**
 * Implements a one-argument function type, so an instance or its invoke reference can be handed to
 * code that reports results; caseId is fixed at construction and picks the branch on every call.
 */
class GeneralInfoResultHandler(val fragment: GeneralInfoFragment, val caseId: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // Only the ApiResponse type is checked at runtime, not its type argument; any
                // other object throws ClassCastException here.
                val apiResponse = p1 as ApiResponse<SaveProfileResponse>

                // A state other than Error, Loading or Success falls through every branch and does
                // nothing.
                if (apiResponse is ApiResponse.Error) {
                    fragment.binding.sixthField.visibility = View.GONE
                    // Popups appear only while the fragment's isFirstRun is true, which case 1
                    // sets; the screen is left either way.
                    if (fragment.isFirstRun) {
                        // A backend error with a non-empty message goes to showRelativeError; a
                        // null or empty message, or a non-backend error, gets the offline popup
                        // with the error_message string.
                        if (!apiResponse.errorResponse.message.isNullOrEmpty() && apiResponse.errorResponse.is_backend_error) {
                            CommonUtils.showRelativeError(
                                fragment.binding.root as android.widget.RelativeLayout,
                                "getRoot(...)",
                                apiResponse,
                                fragment.requireContext(),
                                fragment.binding.root as android.widget.RelativeLayout,
                            )
                        } else {
                            ProfileUtils.showOfflinePopup(
                                fragment.requireContext(),
                                fragment.binding.root as android.view.ViewGroup,
                                fragment.resources.getString(R.string.error_message)
                            )
                        }
                    }
                    // On failure neither selfProfileDraft nor selfProfileResponse is written; only
                    // the success branch assigns them.
                    fragment.navController.navigateUp()
                } else if (apiResponse is ApiResponse.Loading) {
                    fragment.binding.sixthField.visibility = View.VISIBLE
                } else if (apiResponse is ApiResponse.Success) {
                    fragment.binding.sixthField.visibility = View.GONE
                    // A Success that carries no data throws here.
                    val saveProfileResponse = apiResponse.data!!
                    // The profile saved is this screen's copy of the draft: it becomes the draft.
                    fragment.homeViewModel.selfProfileDraft = fragment.profileResponse
                    // The block runs only if the assigned draft is non-null; server-computed
                    // completion flags, work fields and the percentage overwrite the local copy,
                    // and the percentage is also stored on the view model.
                    fragment.homeViewModel.selfProfileDraft?.let { profil ->
                        profil.general_information_filled_completely =
                            saveProfileResponse.general_information_filled_completely
                        profil.work_filled_completely =
                            saveProfileResponse.work_filled_completely
                        profil.work_filled_partially =
                            saveProfileResponse.work_filled_partially
                        profil.can_edit_date_of_birth =
                            saveProfileResponse.can_edit_date_of_birth
                        profil.user.partial_work =
                            saveProfileResponse.user_info.partial_work
                        profil.user.old_work_v1 =
                            saveProfileResponse.user_info.old_work_v1
                        profil.percentage_profile_complete =
                            saveProfileResponse.percentage_profile_complete
                        fragment.homeViewModel.profileCompletionPercentage =
                            saveProfileResponse.percentage_profile_complete

                        fragment.homeViewModel.profileCompleteWithoutSelfieFlag =
                            saveProfileResponse.profile_complete_without_selfie

                        // Example: photos null, photos empty, or a first entry whose photo is null
                        // all give an empty string; otherwise the first photo's value is used.
                        fragment.homeViewModel.avatarUrl = if (profil.user.photos?.firstOrNull()
                                ?.photo == null
                        ) "" else profil.user.photos?.firstOrNull()
                            ?.photo!!
                    }


                    // Assigned after the let block, so it receives the draft as updated above.
                    fragment.homeViewModel.selfProfileResponse =
                        fragment.homeViewModel.selfProfileDraft

                    fragment.navController.navigateUp()
                }
            }

            1 -> {
                // p1 must be a Boolean; this only stores the flag that the error branch of case 0
                // reads, so it must arrive before a save fails to change which popups show.
                fragment.isFirstRun = p1 as Boolean
            }

            // Index cases share a precondition: p1 is an Int within the bounds of the matching
            // list in selfProfileDraft, and the draft is non-null; otherwise the cast, !! or list
            // access throws before anything changes. Here the pet pick goes to row 19.
            2 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!

                val petTemp = profile.pet[index]
                fragment.profileResponse.user.general_information.pet = petTemp
                fragment.fieldList[19].value = petTemp.name
                fragment.adapter!!.notifyItemChanged(19)
            }

            3 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val politicalViewTemp = profile.political_view[index]
                fragment.profileResponse.user.general_information.political_view = politicalViewTemp
                fragment.fieldList[18].value = politicalViewTemp.name
                fragment.adapter!!.notifyItemChanged(18)
            }

            4 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val drinkingTemp = profile.drinkings[index]
                fragment.profileResponse.user.general_information.drinking = drinkingTemp
                fragment.fieldList[12].value = drinkingTemp.name
                fragment.adapter!!.notifyItemChanged(12)
            }

            5 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val incomeTemp = profile.incomes[index]
                // Work options are written through old_work_v1 with a safe call: if it is null the
                // assignment is skipped, yet row 3 still shows the chosen name.
                fragment.profileResponse.user.old_work_v1?.income = incomeTemp
                fragment.fieldList[3].value = incomeTemp.name
                // Work picks refresh the whole list rather than one item; rows 0 to 3 hold study,
                // highest qualification, experience and income.
                fragment.adapter!!.notifyDataSetChanged()
            }

            6 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val languageTemp = profile.languages[index]
                fragment.profileResponse.user.general_information.language = languageTemp
                fragment.fieldList[8].value = languageTemp.name
                fragment.adapter!!.notifyItemChanged(8)
            }

            7 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val kidTemp = profile.kid[index]
                fragment.profileResponse.user.general_information.kid = kidTemp
                fragment.fieldList[16].value = kidTemp.name
                fragment.adapter!!.notifyItemChanged(16)
            }

            8 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val experienceTemp = profile.experiences[index]
                fragment.profileResponse.user.old_work_v1?.experience = experienceTemp
                fragment.fieldList[2].value = experienceTemp.name
                fragment.adapter!!.notifyDataSetChanged()
            }

            9 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val smokingTemp = profile.smokings[index]
                fragment.profileResponse.user.general_information.smoking = smokingTemp
                fragment.fieldList[13].value = smokingTemp.name
                fragment.adapter!!.notifyItemChanged(13)
            }

            10 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val studyTemp = profile.studies[index]
                fragment.profileResponse.user.old_work_v1?.study = studyTemp
                fragment.fieldList[0].value = studyTemp.name
                fragment.adapter!!.notifyDataSetChanged()
            }

            11 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val sunSignTemp = profile.sun_signs[index]
                fragment.profileResponse.user.general_information.sun_sign = sunSignTemp
                fragment.fieldList[6].value = sunSignTemp.name
                fragment.adapter!!.notifyItemChanged(6)
            }

            12 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val starTemp = profile.stars[index]
                fragment.profileResponse.user.general_information.star = starTemp
                fragment.fieldList[14].value = starTemp.name
                fragment.adapter!!.notifyItemChanged(14)
            }

            13 -> {
                // On success, the Resource's data is cast to CommunityListResponse.
                val communityState = p1 as Resource
                when (communityState.status) {

                    ResultStatus.SUCCESS -> {
                        fragment.binding.sixthField.visibility = View.GONE
                        // Example: null data, or a response with zero communities, shows the
                        // informational dialog in place of an empty list.
                        if (communityState.data == null || (communityState.data as CommunityListResponse).communities.isEmpty()) {
                            with(fragment) {
                                cmToFeetDialog!!.message = "There are no communities for the selected faith."
                                cmToFeetDialog!!.buttonText = "Okay, got it"
                                ProfileUtils.showDialogSafely(cmToFeetDialog!!, childFragmentManager, "No community present")
                            }
                        } else {
                            // Names keep the response's order; the selection goes to a
                            // ResponseDispatcher built with 9 and this same Resource.
                            fragment.showListDialog(
                                "Community",
                                R.drawable.blob_community,
                                ArrayList((communityState.data as CommunityListResponse).communities.map { it.name }),
                                ResponseDispatcher(9, p1, fragment)::invoke
                            )
                        }

                    }

                    // An error only hides the loading view; no message is shown.
                    ResultStatus.ERROR -> {
                        fragment.binding.sixthField.visibility = View.GONE
                    }

                    ResultStatus.LOADING -> {
                        fragment.binding.sixthField.visibility = View.VISIBLE
                    }
                }
            }

            14 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val statusTemp = profile.statuses[index]
                fragment.profileResponse.user.general_information.relationship_status = statusTemp
                fragment.fieldList[9].value = statusTemp.name
                fragment.adapter!!.notifyItemChanged(9)
            }

            15 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val highestQualificationTemp = profile.qualifications[index]
                fragment.profileResponse.user.old_work_v1?.highest_qualification = highestQualificationTemp
                fragment.fieldList[1].value = highestQualificationTemp.name
                fragment.adapter!!.notifyDataSetChanged()
            }

            16 -> {
                val index = p1 as Int
                // faithIndex still holds the previous pick, so comparing before overwriting
                // detects a change. Example: with faithIndex 2, picking 2 keeps the community;
                // picking 3 clears it in profileResponse and empties row 11.
                val faithPrevious = fragment.faithIndex
                // A different faith invalidates the chosen community
                if (faithPrevious != index) {
                    fragment.profileResponse.user.general_information.community = null
                    fragment.fieldList[11].value = null
                    fragment.adapter!!.notifyItemChanged(11)
                }
                // Stored even when unchanged, so the next call compares against this pick.
                fragment.faithIndex = index
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val faithTemp = profile.faiths[index]
                fragment.profileResponse.user.general_information.faith = faithTemp
                fragment.fieldList[10].value = faithTemp.name
                fragment.adapter!!.notifyItemChanged(10)
            }

            17 -> {
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val settleTemp = profile.settles[index]
                fragment.profileResponse.user.general_information.settle = settleTemp
                fragment.fieldList[15].value = settleTemp.name
                fragment.adapter!!.notifyItemChanged(15)
            }

            else -> {
                // Any caseId not matched above, 18 or otherwise, is treated as a diet pick written
                // to row 17.
                val index = p1 as Int
                val profile = fragment.homeViewModel.selfProfileDraft!!
                val dietTemp = profile.diet[index]
                fragment.profileResponse.user.general_information.diet = dietTemp
                fragment.fieldList[17].value = dietTemp.name
                fragment.adapter!!.notifyItemChanged(17)
            }
        }
    }
}
