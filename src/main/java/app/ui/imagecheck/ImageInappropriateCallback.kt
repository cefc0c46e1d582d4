/*
 * Handles values delivered to the image-inappropriate screen; the integer case decides how the
 * untyped value is cast and used. Cases 0, 3 and the fallback receive an ApiResponse and share the
 * same progress-bar and error-popup handling. They differ on success: 0 stores the fetched
 * response and rebuilds the UI, 3 clears it and deletes the auth token, and the fallback clears it
 * and wipes every stored value. Case 5 takes the result of submitting images and ends in a toast,
 * a gesture dialog, staying on screen, a disabled dialog or navigation. Cases 1 and 6 only update
 * state that the other paths read: the image list in the shared view model and the isInitialCheck
 * flag.
 */
package app.ui.imagecheck

import android.view.View
import android.widget.LinearLayout
import app.chat.ProfileUtils
import app.functions.NavAction
import app.profile.DialogAction
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.ErrorResponse
import com.brirafen.app.data.model.Image
import com.brirafen.app.data.response.imageInappropriate.InappropriateImageResponse
import com.brirafen.app.ui.profileState.ImageInappropriateFragment

class ImageInappropriateCallback(
    val fragment: ImageInappropriateFragment,
    val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException for any value that is not an ApiResponse, so
                // this instance may only observe sources that emit one.
                val response = value as ApiResponse<*>
                when (response) {
                    is ApiResponse.Loading -> {
                        fragment.binding.progressBar.visibility = View.VISIBLE
                    }
                    is ApiResponse.Success -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        // data is asserted non-null and cast, so a Success carrying no
                        // InappropriateImageResponse throws. hasShownTutorial is reset before
                        // updateAttemptsUi and setupImageFragment run, so both run with the new
                        // response already stored.
                        fragment.homeViewModel.inappropriateImageResponse = response.data!! as InappropriateImageResponse
                        fragment.homeViewModel.hasShownTutorial = false
                        fragment.updateAttemptsUi()
                        fragment.setupImageFragment()
                    }
                    is ApiResponse.Error -> {
                        val error = response
                        fragment.binding.progressBar.visibility = View.GONE
                        // Popups appear only while isInitialCheck is true; otherwise an error just
                        // hides the progress bar. A backend error with a non-empty message shows
                        // that message, and any other error shows the generic error_message
                        // string.
                        if (fragment.isInitialCheck) {
                            val message = error.errorResponse.message
                            if (error.errorResponse.is_backend_error && !message.isNullOrEmpty()) {
                                // binding.root is cast to LinearLayout for the popup, so the
                                // layout's root view must be a LinearLayout.
                                ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as LinearLayout, message)
                            } else {
                                ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as LinearLayout, fragment.resources.getString(R.string.error_message))
                            }
                        }
                    }
                }
            }
            1 -> {
                val it = value as List<Image?>
                // If no response is stored yet, the safe call drops the list but the tutorial flag
                // is still set.
                fragment.homeViewModel.hasShownTutorial = true
                fragment.homeViewModel.inappropriateImageResponse?.images = it
            }
            2 -> {
                val it = value as Boolean
                // Any delivered Boolean, true or false, shows the progress bar.
                fragment.binding.progressBar.visibility = View.VISIBLE
            }
            3 -> {
                val response = value as ApiResponse<*>
                when (response) {
                    is ApiResponse.Loading -> {
                        fragment.binding.progressBar.visibility = View.VISIBLE
                    }
                    is ApiResponse.Success -> {
                        fragment.binding.progressBar.visibility = View.GONE
                        // Logout succeeded, so the cached response is dropped and only AUTH_TOKEN
                        // is removed, unlike the fallback case, which clears every stored value.
                        fragment.homeViewModel.inappropriateImageResponse = null
                        fragment.dataStore.deleteValue(DataStore.AUTH_TOKEN)
                    }
                    is ApiResponse.Error -> {
                        val error = response
                        fragment.binding.progressBar.visibility = View.GONE
                        if (fragment.isInitialCheck) {
                            val message = error.errorResponse.message
                            if (error.errorResponse.is_backend_error && !message.isNullOrEmpty()) {
                                ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as LinearLayout, message)
                            } else {
                                ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as LinearLayout, fragment.resources.getString(R.string.error_message))
                            }
                        }
                    }
                }
            }
            4 -> {
                // A null value only hides the progress bar. Unlike the ApiResponse cases, this
                // case has no generic fallback popup, so an error without a backend message shows
                // nothing.
                val error = value as ErrorResponse?
                fragment.binding.progressBar.visibility = View.GONE
                if (fragment.isInitialCheck && error != null) {
                    if (error.is_backend_error && error.message.isNotEmpty()) {
                        ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as LinearLayout, error.message)
                    }
                }
            }
            5 -> {
                val resp = value as InappropriateImageResponse
                fragment.binding.progressBar.visibility = View.GONE

                // 1. Merge basic info, keeping the locally held images
                fragment.homeViewModel.inappropriateImageResponse = resp.copy(
                    images = fragment.homeViewModel.inappropriateImageResponse!!.images
                )
                // The copy above requires a response to be stored already, or its !! throws.
                fragment.homeViewModel.inappropriateImageResponse?.gesture_failure = resp.gesture_failure
                fragment.homeViewModel.inappropriateImageResponse?.message = resp.message

                // 2. Handle failure first
                if (!fragment.homeViewModel.inappropriateImageResponse!!.status) {
                    // status comes from resp through the copy, so a false status ends processing
                    // here. A toast appears only when the message is non-empty, and no dialog or
                    // navigation follows.
                    val failureMessage = fragment.homeViewModel.inappropriateImageResponse!!.message
                    if (!failureMessage.isNullOrEmpty()) {
                        ProfileUtils.showToast(fragment, fragment.homeViewModel.inappropriateImageResponse!!.message!!)
                    }
                    return
                }

                // 3. Gesture failure dialog
                if (resp.gesture_failure) {
                    // The dialog shows the server message, falling back to previousTab from the
                    // view model when resp.message is null.
                    val msg = resp.message ?: fragment.homeViewModel.previousTab
                    fragment.gestureFailureDialog.apply {
                        title = "Oops!"
                        setMessage(msg!!)
                        buttonText = "Okay"
                        // Dismissing the dialog runs ImageDialogAction case 2, which calls
                        // checkPermissionsAndProceed.
                        onDismiss = ImageDialogAction(fragment, 2)
                        ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "gesture failure Dialog")
                    }
                    return
                }

                // 4. Success flow - update profile
                fragment.homeViewModel.profileState = fragment.homeViewModel.inappropriateImageResponse!!.profile_state
                // A null profile_state is written to the data store as an empty string, while the
                // view model keeps null. That skips the state switch below and goes straight to
                // the cleanup.
                fragment.dataStore.setValue(DataStore.PROFILE_STATE, fragment.homeViewModel.profileState ?: "")

                // 5. Handle states
                val profileState = fragment.homeViewModel.profileState
                if (profileState != null) {
                    // Both image states refresh the attempts UI and stay on this screen. disabled
                    // shows the pause dialog unless it is already visible, and banned_state
                    // navigates away. Any other string falls through to the cleanup.
                    when(profileState) {
                        "image_pending_approval" -> {
                            fragment.updateAttemptsUi()
                            return
                        }
                        "image_inappropriate" -> {
                            fragment.updateAttemptsUi()
                            return
                        }
                        "disabled" -> {
                            if (!fragment.profileDisabledDialog.isVisible) {
                                fragment.profileDisabledDialog.apply {
                                    title = "Your profile is temporarily paused"
                                    message = "We’ve noticed some unusual activity on your account and have paused access as a precautionary measure. We want to ensure a positive experience for everyone in our community.\n\nIf you believe this is a mistake, reach out to our support team who can help you get back access to your account."
                                    buttonText = "Support"
                                    // The Support button runs DialogAction built with case 1, the
                                    // fragment and this dialog.
                                    onButtonClick = DialogAction(1, fragment, this)
                                    setCancelable(false)
                                    ProfileUtils.showDialogSafely(this, fragment.childFragmentManager, "AccountDisabledDialog")
                                }
                            }
                            return
                        }
                        "banned_state" -> {
                            fragment.navController.navigate(NavAction(R.id.start_banned))
                            return
                        }
                    }
                }

                // 6. Final cleanup
                fragment.homeViewModel.avatarUrl = fragment.imageFragment.selectedImages.first().photo ?: ""
                // The same selected list goes to both the saved profile and the draft, and either
                // is skipped if absent, before the response is cleared and home is opened.
                fragment.homeViewModel.selfProfileResponse?.user?.photos = fragment.imageFragment.selectedImages
                fragment.homeViewModel.selfProfileDraft?.user?.photos = fragment.imageFragment.selectedImages
                fragment.homeViewModel.inappropriateImageResponse = null
                fragment.navController.navigate(NavAction(R.id.start_home_fragment))
            }
            6 -> {
                val it = value as Boolean
                // The ApiResponse and ErrorResponse cases check this flag before showing any
                // popup.
                fragment.isInitialCheck = it
            }
            else -> {
                val response = value as ApiResponse<*>
                when (response) {
                    is ApiResponse.Loading -> {
                        fragment.binding.progressBar.visibility = View.VISIBLE
                    }
                    is ApiResponse.Success -> {
                        // Every unlisted index handles an ApiResponse like case 3, but on success
                        // it clears all data store values rather than only the auth token.
                        fragment.homeViewModel.inappropriateImageResponse = null
                        fragment.binding.progressBar.visibility = View.GONE
                        fragment.dataStore.clearAllValues()
                    }
                    is ApiResponse.Error -> {
                        val error = response
                        fragment.binding.progressBar.visibility = View.GONE
                        if (fragment.isInitialCheck) {
                            val message = error.errorResponse.message
                            if (error.errorResponse.is_backend_error && !message.isNullOrEmpty()) {
                                ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as LinearLayout, message)
                            } else {
                                ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding.root as LinearLayout, fragment.resources.getString(R.string.error_message))
                            }
                        }
                    }
                }
            }
        }
    }

}
