/*
 * Sends each observed value for EditProfileFragment through one invoke, with the selector fixed at
 * construction choosing the handler. Selectors 0, 2 and 3 handle ApiResponse states for loading
 * the own profile, saving it and the hide-first-name toggle. In each, the loader is shown while
 * loading and hidden on error or success. Selector 1 opens the replace dialog for an Int. Any
 * other selector takes a Boolean that sets isRecyclerReady, which the error and dialog branches
 * read before showing anything. The ApiResponse and Boolean branches reach views through
 * f.binding!!, so the fragment's binding must be set when they run.
 */
package app.nav.args2

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.NestedScrollView
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Image
import com.brirafen.app.data.response.home.edit_profile.SaveProfileResponse
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.ui.home.menu.EditProfileFragment

// Observers and callbacks for EditProfileFragment, picked by selector
class EditProfileObserver(val f: EditProfileFragment, val selector: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val response = p1
        when (selector) {
        // Hide-first-name result: on success the switch's current state is taken as the saved
        // value.
        3 -> {
            val response = response
            when (response) {
                is ApiResponse.Loading -> {
                    (f.binding!!.loaderLayout as RelativeLayout).visibility=View.VISIBLE
                }
                is ApiResponse.Error -> {
                    (f.binding!!.loaderLayout as RelativeLayout).visibility=View.GONE
                    // Errors are only shown while isRecyclerReady is true, so an error arriving
                    // after the Boolean branch cleared it only hides the loader.
                    if (f.isRecyclerReady) {
                        // A backend error with a non-empty message is shown inline on the relative
                        // layout. Any other error, including a backend error with a null or empty
                        // message, falls back to the offline popup with the generic error string.
                        if (response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty())
                            CommonUtils.showRelativeError(f.binding!!.relativeLayout, "getRoot(...)", response, f.requireContext(), f.binding!!.relativeLayout)
                        else ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.relativeLayout, f.resources.getString(R.string.error_message))
                    }
                }
                is ApiResponse.Success<*> -> {
                    f.eventLogger.logEvent("hide_first_name")
                    (f.binding!!.loaderLayout as RelativeLayout).visibility=View.GONE
                    // Writes the switch state to standard output before it is stored.
                    println((f.binding!!.hideFirstNameSwitch as SwitchCompat).isChecked)
                    (f.binding!!.hideFirstNameSwitch as SwitchCompat).isChecked=(f.binding!!.hideFirstNameSwitch as SwitchCompat).isChecked
                    // The view model flag and the cached profile both follow the switch; the
                    // cached profile is only updated when it is non-null.
                    f.homeViewModel.hideFirstNameEnabled=(f.binding!!.hideFirstNameSwitch as SwitchCompat).isChecked
                    f.homeViewModel.selfProfileResponse?.hide_first_name=(f.binding!!.hideFirstNameSwitch as SwitchCompat).isChecked
                }
            }
        }
        // The dialog's first action is an OnboardingLambda built from the received Int, 0 and the
        // fragment; the cast throws for a non-Int value.
        1 -> {
            val intValue = response as Int
            if (f.isRecyclerReady) {
                f.pendingDialog.firstActionText = "Replace"
                f.pendingDialog.onFirstAction = OnboardingLambda(intValue, 0, f)
                f.pendingDialog.secondActionText = "Cancel"
                ProfileUtils.showDialogSafely(f.pendingDialog, f.childFragmentManager, "ReplaceDialog")
            }
        }
        2 -> {
            val response = response
            when (response) {
                is ApiResponse.Loading -> {
                    (f.binding!!.loaderLayout as RelativeLayout).visibility=View.VISIBLE
                }
                is ApiResponse.Error -> {
                    (f.binding!!.loaderLayout as RelativeLayout).visibility=View.GONE
                    // Same isRecyclerReady gate and inline-or-offline choice as the
                    // hide-first-name branch.
                    if (f.isRecyclerReady) {
                        if (response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty())
                            CommonUtils.showRelativeError(f.binding!!.relativeLayout, "getRoot(...)", response, f.requireContext(), f.binding!!.relativeLayout)
                        else ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.relativeLayout, f.resources.getString(R.string.error_message))
                    }
                }
                is ApiResponse.Success<*> -> {
                    // Success data must be a non-null SaveProfileResponse, or the !! or the cast
                    // throws.
                    val updatedProfile=response.data!! as SaveProfileResponse
                    val selfProfileDraft = f.homeViewModel.selfProfileDraft
                    // Without a draft the cached profile and ownInfo keep their old values, yet
                    // the new-user navigation and view refresh below still run.
                    if(selfProfileDraft != null) {
                        // Update the draft with the values returned by the server after saving
                        selfProfileDraft.general_information_filled_completely = updatedProfile.general_information_filled_completely
                        selfProfileDraft.work_filled_partially = updatedProfile.work_filled_partially
                        selfProfileDraft.can_edit_date_of_birth = updatedProfile.can_edit_date_of_birth
                        selfProfileDraft.percentage_profile_complete = updatedProfile.percentage_profile_complete
                        // Unlike the fields above, hide_first_name comes from the switch, not from
                        // the server response.
                        selfProfileDraft.hide_first_name=(f.binding!!.hideFirstNameSwitch as SwitchCompat).isChecked

                        //Update homeviewmodel
                        f.homeViewModel.profileCompletionPercentage=updatedProfile.percentage_profile_complete
                        f.homeViewModel.profileCompleteWithoutSelfieFlag=updatedProfile.profile_complete_without_selfie
                        // first() throws if the draft has no photos; a null photo URL becomes an
                        // empty avatar string.
                        f.homeViewModel.avatarUrl= (selfProfileDraft.user.photos.first() as Image).photo?:""
                        // The draft becomes the cached profile, so the !! reads below see the
                        // draft just assigned.
                        f.homeViewModel.selfProfileResponse=selfProfileDraft
                        // For example, 4 or more photos mark has_all_photos true and 3 leave it
                        // false. icebreakers must be non-null or the !! throws. None of these
                        // flags change when ownInfo is null.
                        f.homeViewModel.ownInfo?.has_all_photos = f.homeViewModel.selfProfileResponse!!.user.photos.size >= 4
                        f.homeViewModel.ownInfo?.has_audio_prompt = f.homeViewModel.selfProfileResponse!!.user.audio_prompt != null
                        f.homeViewModel.ownInfo?.has_icebreakers = f.homeViewModel.selfProfileResponse!!.user.icebreakers!!.size > 0
                        f.homeViewModel.ownInfo?.has_story = !f.homeViewModel.selfProfileResponse!!.user.story.isNullOrEmpty()
                    }
                    // New users go back to the home screen after saving
                    if (f.isNewUser)
                        // With inclusive false, homeFragment stays on the back stack and every
                        // destination above it is removed.
                        f.navController.popBackStack(R.id.homeFragment, false)

                    f.refreshProfileViews()
                    (f.binding!!.loaderLayout as RelativeLayout).visibility = View.GONE // Hide loader
                }
            }
        }
        // Initial profile load: the scroll content is hidden while loading, and on success
        // bindProfile renders the cached response.
        0 -> {
            val response = response
            when (response) {
                is ApiResponse.Loading -> {
                    (f.binding!!.contentScrollView as NestedScrollView).visibility=View.GONE
                    (f.binding!!.loaderLayout as RelativeLayout).visibility=View.VISIBLE
                }
                is ApiResponse.Error -> {
                    (f.binding!!.loaderLayout as RelativeLayout).visibility=View.GONE
                    // Same isRecyclerReady gate and inline-or-offline choice as the other
                    // ApiResponse branches.
                    if (f.isRecyclerReady) {
                        if (response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty())
                            CommonUtils.showRelativeError(f.binding!!.relativeLayout, "getRoot(...)", response, f.requireContext(), f.binding!!.relativeLayout)
                        else ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.relativeLayout, f.resources.getString(R.string.error_message))
                    }
                }
                is ApiResponse.Success<*> -> {
                    // The cast targets the nullable type, so null data is cached as null rather
                    // than throwing.
                    f.homeViewModel.selfProfileResponse=response.data as SelfProfileResponse?
                    f.bindProfile()
                }
            }
        }
        else -> {
            // A non-Boolean value makes this cast throw; the same flag enables or disables the
            // hide-first-name switch.
            val enabled = response as Boolean
            f.isRecyclerReady = enabled
            (f.binding!!.hideFirstNameSwitch as SwitchCompat).isEnabled = enabled
        }
        }
    }
}
