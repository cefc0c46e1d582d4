/*
 * Routes the onboarding screen's LiveData results by kind. Kind 0 runs on each profile update: it
 * shows the current step, but first loads application fields when no item's condition holds and no
 * fields are cached. Kind 1 records whether the screen is active, and kind 2 builds the steps from
 * loaded application fields. Any other kind handles the profile-update API response and copies its
 * fields into the shared home view model. A completed application clears the cached profile and
 * saves call and verification flags before the community message is shown; errors are shown only
 * while the screen is active.
 */
package app.onboarding

import android.view.View
import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.nav.args.StartImageInappropriate
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.applicationFields.ApplicationFields
import com.brirafen.app.data.response.onboarding.UpdateProfileResponse
import com.brirafen.app.ui.onBoarding.OnboardingFragment

class OnboardingObserver(private val fragment: OnboardingFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val profile = it as Profile
                // A step still waiting for input is shown before the application fields are loaded
                val shouldShow = fragment.items.any { item -> item.condition() }
                if (shouldShow) {
                    fragment.showCurrentItem()
                } else {
                    // applicationFields stays null until the kind 2 branch sets it, so later
                    // profile updates go straight to showCurrentItem.
                    if (fragment.applicationFields == null) {
                        val applicationFields =
                            fragment.onboardingViewModel.repository.applicationFields
                        // The repository flow is turned into LiveData tied to the view lifecycle,
                        // and each emission is handled by this class as kind 2.
                        applicationFields.asLiveData().observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(OnboardingObserver(fragment, 2), 26))
                    } else {
                        fragment.showCurrentItem()
                    }
                }
            }
            1 -> {
                // isActive gates the error popups in the response branch below.
                fragment.isActive = it as Boolean
            }
            2 -> {
                // A null emission is ignored and applicationFields stays null, so the next profile
                // update observes the repository again.
                val it = it as ApplicationFields?
                if (it != null) {
                    // Items are built before showCurrentItem runs, so the step shown comes from
                    // the new list; the profile LiveData must hold a value or the !! throws.
                    fragment.setupItems(it, fragment.homeViewModel.profileLiveData.value!!)
                    fragment.applicationFields = it
                    fragment.showCurrentItem()
                }
            }
            else -> {
                // Success, Loading and Error each set the progress bar; a response that matches
                // none of them does nothing.
                when (val response = it as ApiResponse<*>) {
                    is ApiResponse.Success -> {
                        fragment.binding!!.progressBar.visibility = View.GONE
                        // A Success whose data is null throws here, and the data must be an
                        // UpdateProfileResponse.
                        val homeResponse = response.data!! as UpdateProfileResponse
                        fragment.homeViewModel.userId = homeResponse.id
                        fragment.homeViewModel.phoneNumber = homeResponse.auth_token
                        fragment.homeViewModel.ref = homeResponse.ref
                        fragment.homeViewModel.firstName = homeResponse.first_name
                        fragment.homeViewModel.cachedUserId = homeResponse.gender
                        fragment.homeViewModel.avatarUrl = homeResponse.avatar
                        fragment.homeViewModel.verificationStatus =
                            homeResponse.verification_status
                        fragment.homeViewModel.profileCompletionPercentage =
                            homeResponse.percentage_profile_complete
                        fragment.homeViewModel.hasSubscription = homeResponse.has_subscription
                        fragment.homeViewModel.profileState = homeResponse.profile_state
                        fragment.homeViewModel.verifyAllowed = homeResponse.selfie_verification_allowed
                        fragment.homeViewModel.verifyBlockedMessage = homeResponse.selfie_verification_message
                        fragment.homeViewModel.canMakeVideoCall = homeResponse.can_make_video_call
                        fragment.homeViewModel.canMakeAudioCall = homeResponse.can_make_audio_call
                        fragment.homeViewModel.canPlayTrivia = homeResponse.can_play_trivia
                        fragment.homeViewModel.instagramReelUrl =
                            homeResponse.instagram_reel_webpage_url
                        fragment.homeViewModel.gesturePoseUrl = homeResponse.selfie_gesture
                        // The inappropriate-image state takes priority: it navigates away and
                        // skips the completed-stage handling even when the stage is completed.
                        if (homeResponse.profile_state == "image_inappropriate") {
                            val groupId =
                                fragment.navArgs.useFirebaseFaceRecognition
                            fragment.navController.navigate(
                                StartImageInappropriate(groupId)
                            )
                        } else if (homeResponse.application_stage == "completed") {
                            // Only a completed application stage logs this event and persists the
                            // flags; any other stage ends after the view model updates.
                            fragment.eventLogger.logEvent("applied_full");
                            run {
                                val store = fragment.dataStore
                                // With the cached profile cleared, ApplicationStateRestorer reads
                                // an empty string and restores no profile on its next run.
                                store.setValue(DataStore.USER_PROFILE, "")
                            }
                            run {
                                val store = fragment.dataStore
                                // A null profile_state is stored as an empty string.
                                store.setValue(DataStore.PROFILE_STATE, homeResponse.profile_state ?: ""
                                )
                            }

                            run {
                                val store = fragment.dataStore
                                store.setValue(
                                    DataStore.CAN_MAKE_AUDIO_CALL,
                                    homeResponse.can_make_audio_call
                                )
                            }
                            run {
                                val store = fragment.dataStore
                                store.setValue(
                                    DataStore.CAN_MAKE_VIDEO_CALL,
                                    homeResponse.can_make_video_call
                                )
                            }
                            run {
                                val store = fragment.dataStore
                                store.setValue(
                                    DataStore.CAN_MAKE_TRIVIA_CALL,
                                    homeResponse.can_play_trivia
                                )
                            }
                            run {
                                val store = fragment.dataStore
                                store.setValue(
                                    DataStore.SELFIE_VERIFICATION_ALLOWED,
                                    homeResponse.selfie_verification_allowed
                                )
                            }
                            run {
                                val store = fragment.dataStore
                                store.setValue(
                                    DataStore.SELFIE_VERIFICATION_MESSAGE,
                                    homeResponse.selfie_verification_message
                                )
                            }
                            // The community message layout is shown, and its view tracked, only on
                            // this completed path.
                            fragment.binding!!.communityMessageLayout.visibility=View.VISIBLE;
                            fragment.homeViewModel.trackEvent(
                                fragment.requireContext(),
                                "community_message_screen_viewed"
                            )

                        }
                    }

                    is ApiResponse.Loading -> {
                        fragment.binding!!.progressBar.visibility = View.VISIBLE
                    }

                    is ApiResponse.Error -> {
                        fragment.binding!!.progressBar.visibility = View.GONE
                        // While the screen is inactive no popup appears, though the progress bar
                        // is still hidden.
                        if (fragment.isActive) {
                            // Only a backend error with a non-empty message uses the constraint
                            // error view; anything else, including a null is_backend_error, shows
                            // the generic popup.
                            if (response.errorResponse.is_backend_error == true && !response.errorResponse.message.isNullOrEmpty()) {
                                CommonUtils.showConstraintError(
                                    fragment.binding!!.root,
                                    "getRoot(...)",
                                    response,
                                    fragment.requireContext(),
                                    fragment.binding!!.root
                                )
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding!!.root,
                                    "Something went wrong contact support@app.example"
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
