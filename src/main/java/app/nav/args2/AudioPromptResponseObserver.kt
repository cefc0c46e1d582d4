/*
 * Reacts to the result streams of the audio prompt upload and of the profile save, updating the
 * fragment's screen and the shared home view model. An upload success with a usable URL builds or
 * updates the user's AudioPrompt. It then either saves the whole draft profile, observed by a kind
 * 1 instance of this class, or sends only the voice prompt fields through the repository, handled
 * by ResponseDispatcher. Loading shows linearLayout2, and every error or success hides it again.
 * Error messages appear only while isFirstLaunch is true, the flag that the remaining kind writes.
 */
package app.nav.args2

import android.view.View
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.ResponseDispatcher
import app.chat.ProfileUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.AudioPrompt
import com.brirafen.app.data.response.discover.AudioResponse
import com.brirafen.app.data.response.home.edit_profile.SaveProfileResponse
import com.brirafen.app.ui.home.menu.EditAudioPromptFragment
import app.dispatch.CommonUtils
import kotlin.jvm.internal.Ref
import androidx.lifecycle.asLiveData

// kind 0 handles the audio upload result, kind 1 the profile save result, any other kind stores the boolean flag.
class AudioPromptResponseObserver(
    private val fragment: EditAudioPromptFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                // The cast assumes the upload stream emits ApiResponse values; any other type
                // throws ClassCastException.
                val response = input as ApiResponse<AudioResponse?>
                when (response) {
                    is ApiResponse.Error -> {
                        fragment.binding!!.linearLayout2.visibility = View.GONE
                        if (fragment.isFirstLaunch) {
                            // Only a backend error supplies a message; otherwise errorMsg is null
                            // and the generic offline popup is shown instead.
                            val errorMsg = if (response.errorResponse.is_backend_error) {
                                response.errorResponse.message
                            } else {
                                null
                            }
                            if (errorMsg.isNullOrEmpty()) {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding!!.root as android.view.ViewGroup,
                                    fragment.resources.getString(R.string.error_message),
                                )
                            } else {
                                val context = fragment.requireContext()
                                // The root is cast to RelativeLayout here but only to ViewGroup
                                // for the popup, so this branch needs the layout root to be a
                                // RelativeLayout.
                                val root = fragment.binding!!.root as android.widget.RelativeLayout
                                CommonUtils.showRelativeError(
                                    root,
                                    "getRoot(...)",
                                    response,
                                    context,
                                    root,
                                )
                            }
                        }
                    }
                    is ApiResponse.Loading -> {
                        fragment.binding!!.linearLayout2.visibility = View.VISIBLE
                    }
                    is ApiResponse.Success -> {
                        fragment.binding!!.linearLayout2.visibility = View.GONE
                        // On success, data must be non-null or the !! throws.
                        val audioUrl = response.data!!.audio_url
                        // Nothing further happens for an empty URL or a questionId of 0; the
                        // loading view simply stays hidden.
                        if (
                            audioUrl.isNotEmpty() &&
                            fragment.audioPromptViewModel.questionId != 0
                        ) {
                            // Held in a ref because the voice prompt callback receives it as well
                            val ref = Ref.ObjectRef<AudioPrompt?>()
                            val audioPrompt =
                                fragment.homeViewModel.selfProfileDraft?.user?.audio_prompt
                            ref.element = audioPrompt
                            // An existing prompt in the draft is edited in place, so the draft
                            // already holds the new values before the reassignment below; when
                            // there is no prompt, a new AudioPrompt is built.
                            if (audioPrompt != null) {
                                audioPrompt.audio_url = audioUrl
                                audioPrompt.question = fragment.audioPromptViewModel.question
                                audioPrompt.question_id = fragment.audioPromptViewModel.questionId
                            } else {
                                ref.element = AudioPrompt(
                                    audio_url = audioUrl,
                                    question = fragment.audioPromptViewModel.question,
                                    question_id = fragment.audioPromptViewModel.questionId,
                                )
                            }
                            // The draft is checked again because audioPrompt is null both when
                            // there is no draft and when the draft user has no prompt.
                            if (fragment.homeViewModel.selfProfileDraft != null) {
                                fragment.homeViewModel.selfProfileDraft!!.user.audio_prompt =
                                    ref.element
                                // The saveProfile result is observed for the view lifecycle by a
                                // kind 1 observer, which completes the flow.
                                fragment.editProfileViewModel
                                    .saveProfile(fragment.homeViewModel.selfProfileDraft!!.user)
                                    .observe(
                                        fragment.viewLifecycleOwner,
                                        ObserverFunctionAdapter(
                                            AudioPromptResponseObserver(fragment, 1),
                                            13,
                                        ),
                                    )
                            } else {
                                // Without a draft, the prompt was necessarily built just above.
                                // Its question_id is therefore the nonzero questionId and its
                                // audio_url the non-empty URL, so both !! succeed.
                                val map = hashMapOf(
                                    Pair("question_id", ref.element!!.question_id!!),
                                    Pair("audio_url", ref.element!!.audio_url!!),
                                )
                                val liveData =
                                    (
                                        fragment.editProfileViewModel.repository.updateVoicePrompt(map)
                                    ).asLiveData()
                                // ResponseDispatcher also receives the ref, so it sees the same
                                // AudioPrompt that was sent.
                                liveData.observe(
                                    fragment.viewLifecycleOwner,
                                    ObserverFunctionAdapter(
                                        ResponseDispatcher(6, fragment, ref),
                                        13,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
            1 -> {
                val response = input as ApiResponse<SaveProfileResponse?>
                when (response) {
                    is ApiResponse.Error -> {
                        fragment.binding!!.linearLayout2.visibility = View.GONE
                        // As with uploads, save errors are shown only while isFirstLaunch is true.
                        if (fragment.isFirstLaunch) {
                            val errorMsg = if (response.errorResponse.is_backend_error) {
                                response.errorResponse.message
                            } else {
                                null
                            }
                            if (errorMsg.isNullOrEmpty()) {
                                ProfileUtils.showOfflinePopup(
                                    fragment.requireContext(),
                                    fragment.binding!!.root as android.view.ViewGroup,
                                    fragment.resources.getString(R.string.error_message),
                                )
                            } else {
                                val context = fragment.requireContext()
                                val root = fragment.binding!!.root as android.widget.RelativeLayout
                                CommonUtils.showRelativeError(
                                    root,
                                    "getRoot(...)",
                                    response,
                                    context,
                                    root,
                                )
                            }
                        }
                    }
                    is ApiResponse.Loading -> {
                        fragment.binding!!.linearLayout2.visibility = View.VISIBLE
                    }
                    is ApiResponse.Success -> {
                        fragment.binding!!.linearLayout2.visibility = View.GONE
                        val homeViewModel = fragment.homeViewModel
                        // The saved draft becomes the current profile by reference, and the flags
                        // below are then read back from it.
                        homeViewModel.selfProfileResponse = homeViewModel.selfProfileDraft
                        homeViewModel.profileCompletionPercentage =
                            response.data!!.percentage_profile_complete
                        homeViewModel.profileCompleteWithoutSelfieFlag =
                            response.data!!.profile_complete_without_selfie

                        val ownInfo = homeViewModel.ownInfo
                        if (ownInfo != null) {
                            // At least four photos are needed, e.g. 3 photos gives false and 5
                            // gives true.
                            ownInfo.has_all_photos = homeViewModel.selfProfileResponse!!.user.photos.size >= 4
                            ownInfo.has_audio_prompt = homeViewModel.selfProfileResponse!!.user.audio_prompt != null
                            // icebreakers must be non-null here or the !! throws; an empty list
                            // gives false.
                            ownInfo.has_icebreakers = !homeViewModel.selfProfileResponse!!.user.icebreakers!!.isEmpty()
                            val story = homeViewModel.selfProfileResponse!!.user.story
                            // A null story and an empty story both count as no story.
                            ownInfo.has_story = !story.isNullOrEmpty()
                        }

                        // Pops back to editProfileFragment while keeping it on the stack, since
                        // inclusive is false.
                        fragment.navController.popBackStack(R.id.editProfileFragment, false)
                    }
                }
            }
            else -> {
                // A non-Boolean or null input makes this cast throw.
                fragment.isFirstLaunch = input as Boolean
            }
        }
    }
}
