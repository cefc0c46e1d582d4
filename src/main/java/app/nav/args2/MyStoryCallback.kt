/*
 * Observes values for MyStoryFragment: kind 0 follows the save-story request, and any other kind
 * stores needsRefresh, which decides whether a failed save is reported. On success the saved story
 * is written into the draft profile and the draft becomes the loaded profile. The completion data
 * and ownInfo flags are then updated from it, and the back stack returns to the edit-profile
 * screen.
 */
package app.nav.args2

import android.view.View
import com.brirafen.app.R
import app.chat.ProfileUtils
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.edit_profile.SaveProfileResponse
import app.dispatch.CommonUtils
import com.brirafen.app.ui.home.menu.MyStoryFragment

internal class MyStoryCallback(
    private val fragment: MyStoryFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    // kind 0 observes the save request, anything else the flag update
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                val response = p as ApiResponse<SaveProfileResponse>
                with(fragment) {
                    when (response) {
                        is ApiResponse.Loading -> {
                            binding!!.progressLayout.visibility = View.VISIBLE
                        }

                        is ApiResponse.Success -> {
                            binding!!.progressLayout.visibility = View.GONE
                            // The story was saved from the loaded profile: the draft takes it first.
                            homeViewModel.selfProfileDraft?.user?.story = response.data!!.story
                            // Assigns the draft object itself, so if selfProfileDraft is null, the
                            // !! calls below throw whenever ownInfo is non-null.
                            homeViewModel.selfProfileResponse = homeViewModel.selfProfileDraft
                            homeViewModel.profileCompletionPercentage = response.data!!.percentage_profile_complete
                            homeViewModel.profileCompleteWithoutSelfieFlag = response.data!!.profile_complete_without_selfie
                            // Four or more photos set has_all_photos to true; three give false.
                            homeViewModel.ownInfo?.let { it.has_all_photos =  (homeViewModel.selfProfileResponse!!.user.photos.size>= 4) }
                            homeViewModel.ownInfo?.let { it.has_audio_prompt = (homeViewModel.selfProfileResponse!!.user.audio_prompt != null) }
                            // Throws if icebreakers is null; an empty list gives false.
                            homeViewModel.ownInfo?.let { it.has_icebreakers = (homeViewModel.selfProfileResponse!!.user.icebreakers!!.isNotEmpty()) }
                            // has_story follows the story the server returned, not the draft, so a
                            // null or empty story gives false.
                            homeViewModel.ownInfo?.let { it.has_story = (!response.data!!.story.isNullOrEmpty()) }
                            // inclusive is false, so editProfileFragment stays and becomes the top
                            // destination.
                            navController!!.popBackStack(R.id.editProfileFragment, false)
                        }

                        is ApiResponse.Error -> {
                            binding!!.progressLayout.visibility = View.GONE
                            // Errors are reported only while needsRefresh is true; otherwise only
                            // the progress layout is hidden.
                            if (needsRefresh) {
                                val errorMsg = response.errorResponse.message.takeIf { response.errorResponse.is_backend_error }
                                if (errorMsg.isNullOrEmpty()) {
                                    ProfileUtils.showOfflinePopup(requireContext(), binding!!.root, resources.getString(R.string.error_message))
                                } else {
                                    CommonUtils.showConstraintError(binding!!.root, "getRoot(...)", response, requireContext(), binding!!.root)
                                }
                            }
                        }
                    }
                }
            }

            else -> fragment.needsRefresh = p as Boolean
        }
    }
}
