/*
 * Handles results that arrive as an untyped value for an ice-breaker editing fragment. With
 * handlerType 0 the value is read as a save-profile ApiResponse. Loading shows the loader. Error
 * hides the loader and shows a message only while the fragment's showError flag is set. Success
 * copies the draft profile into the home view model, refreshes the completion flags and pops back
 * to the edit-profile screen. Any other handlerType reads the value as a Boolean and stores it in
 * that showError flag, which gates later error messages.
 */
package app.nav.args2

import android.view.View
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.edit_profile.SaveProfileResponse
import com.brirafen.app.ui.home.menu.EditIceBreakerFragment

class IceBreakerResultHandler(val fragment: EditIceBreakerFragment, val handlerType: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
                    when (handlerType) {
                        0 -> {
                            // This is an unchecked cast, so a result that is not an ApiResponse
                            // fails here with a ClassCastException.
                            val saveResponse = result as ApiResponse<SaveProfileResponse>
                            val showError = saveResponse is ApiResponse.Error
                            if (showError) {
                                fragment.binding.loaderLayout.visibility = View.GONE
                                if (fragment.showError) {
                                    val error = saveResponse as ApiResponse.Error
                                    val errorResponse = error.errorResponse
                                    val message = errorResponse.message
                                    // A backend error with a message goes to the constraint-layout
                                    // error display. Any other error, including a backend error
                                    // with a null or empty message, falls back to the generic
                                    // error string in an offline popup.
                                    if (errorResponse.is_backend_error && !message.isNullOrEmpty()) {
                                        val context = fragment.requireContext()
                                        val root = fragment.binding.root as androidx.constraintlayout.widget.ConstraintLayout
                                        CommonUtils.showConstraintError(root, "getRoot(...)", error, context, root)
                                    } else {
                                        ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as android.view.ViewGroup, fragment.resources.getString(R.string.error_message))
                                    }
                                }
                            } else if (saveResponse is ApiResponse.Loading) {
                                fragment.binding.loaderLayout.visibility = View.VISIBLE
                            } else {
                                // A response that is not an Error, Loading or Success ends here
                                // with a NoWhenBranchMatchedException.
                                if (saveResponse !is ApiResponse.Success) {
                                    throw NoWhenBranchMatchedException()
                                }
                                fragment.binding.loaderLayout.visibility = View.GONE
                                // The draft becomes the saved profile only after the server
                                // confirms the save, so the three flags below are computed from
                                // the draft that was sent.
                                fragment.homeViewModel.selfProfileResponse = fragment.homeViewModel.selfProfileDraft
                                fragment.homeViewModel.profileCompletionPercentage = saveResponse.data!!.percentage_profile_complete
                                fragment.homeViewModel.profileCompleteWithoutSelfieFlag = saveResponse.data!!.profile_complete_without_selfie

                                // Four or more photos count as having all photos: 3 gives false
                                // and 4 gives true. A null ownInfo skips all three updates.
                                fragment.homeViewModel.ownInfo?.has_all_photos = (fragment.homeViewModel.selfProfileResponse!!.user.photos).size >= 4
                                fragment.homeViewModel.ownInfo?.has_audio_prompt = fragment.homeViewModel.selfProfileResponse!!.user.audio_prompt != null
                                fragment.homeViewModel.ownInfo?.has_icebreakers = fragment.homeViewModel.selfProfileResponse!!.user.icebreakers!!.size > 0

                                // Passing false keeps editProfileFragment on the stack and removes
                                // only the screens above it.
                                fragment.navController.popBackStack(R.id.editProfileFragment, false)
                            }
                        }
                        else -> {
                            val showError = result as Boolean
                            fragment.showError = showError
                        }
                    }

    }
}
