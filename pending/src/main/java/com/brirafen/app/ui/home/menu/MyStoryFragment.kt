package com.brirafen.app.ui.home.menu

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.brirafen.app.databinding.SingleEditTextSaveBinding
import com.brirafen.app.viewmodels.EditProfileViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Edits the user's free-text story. The counter below is based on 350 characters.
 */
@AndroidEntryPoint
class MyStoryFragment : Fragment(R.layout.fragment_my_story) {
    private val homeViewModel by activityViewModels<HomeViewModel>()
    private val editProfileViewModel by viewModels<EditProfileViewModel>()
    private var navController: NavController? = null
    private var needsRefresh = true
    private var binding: SingleEditTextSaveBinding?= null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SingleEditTextSaveBinding.bind(view)
        navController = findNavController()
        // Dark status-bar icons are set here because the status bar is painted white just below.
        requireActivity().window.let { window ->
            WindowInsetsControllerCompat(window, binding!!.root).apply {
                // Light status bars
                isAppearanceLightStatusBars = true
            }
        }

        requireActivity().window.statusBarColor = ResourcesCompat.getColor(resources, R.color.white, null)
        binding!!.let {
            // The hint is picked by the app_name string. Any name not listed falls back to the
            // last hint.
            it.hintText.text = when(resources.getString(R.string.app_name)){
                "Neetho" -> "Hint: Part-time engineer, full-time Brahmanandam meme machine. If your idea of flirting includes memes & film dialogues, we’ll get along."
                "Anbe" -> "Hint: My moods swing between Vadivelu memes and Mouna Raagam rewatch nights. Looking for the kind of love that gives Mani Ratnam movies a competition."
                "Neene" -> "Hint: The kind of love I believe in feels like a trip to Coorg — calm, soulful, and full of surprises. If you’ve got Raghu Dixit on loop and travel stories to share, we’re already off to a good start."
                else -> "Hint: Hardcore Malayali with a soft spot for kappa-meen curry (or pothu). Will travel 50 km for good food—and maybe for the right person too. Always up for a food adventure!"
            }
            val value = homeViewModel.selfProfile
            // If there is no profile, user or story, the editor starts with an empty string.
            val myStory = value?.user?.story?:""
            it.storyEditText.setText(myStory)

            binding!!.let { binding ->
                // Request focus and show keyboard
                binding.storyEditText.requestFocus()
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT asks for the keyboard without forcing it. Focus is requested first
                // so the edit text can receive it.
                inputMethodManager.showSoftInput(binding.storyEditText, InputMethodManager.SHOW_IMPLICIT)
            }

            // For example, a story of 120 characters shows "Characters left: 230". The counter
            // only displays the number and does not limit the input.
            val charsLeft = 350 - myStory.length
            it.charactersLeft.text = "Characters left: $charsLeft"
            it.storyEditText.doAfterTextChanged { text ->
                it.charactersLeft.text = "Characters left: ${350 - (text?.length ?: 0)}"
            }

            if(resources.getString(R.string.app_name) == "Neetho"){
                it.saveText.setBackgroundResource(R.drawable.background_accent_radius_100)
            }

            it.saveText.setOnClickListener {
                binding!!.let {
                    val story = it.storyEditText.text.toString()
                    // A story of only whitespace is rejected. A story that passes is sent
                    // untrimmed.
                    if(story.trim().isEmpty()){
                        showToast(requireContext(), "Story field cannot be empty!")
                        return@setOnClickListener
                    }

                    // selfProfile must be loaded by now; the !! throws if it is null.
                    val profileModel = homeViewModel.selfProfile!!.user
                    binding!!.progressLayout.visibility = View.VISIBLE
                    // Only the "story" key is sent as a change. The Profile is rebuilt field by
                    // field from the current user and passed alongside.
                    editProfileViewModel.updateProfile(mutableMapOf("story" to story), {}, null, Profile(profileModel.userId,profileModel.firstName,profileModel.lastName,profileModel.dateOfBirth,
                        profileModel.gender,
                        profileModel.orientation,
                        profileModel.location,
                        profileModel.jobTitle,
                        profileModel.workplace,
                        profileModel.religion,
                        profileModel.religionPreferences,
                        profileModel.career,
                        profileModel.profileImage,
                        profileModel.profileImages,
                        profileModel.image,
                        profileModel.status,
                        profileModel.version,
                        profileModel.lastOnline,
                        profileModel.isOnline,
                        profileModel.lastMessage,
                        profileModel.numberOfUnreadMessages,
                        profileModel.seen,
                        profileModel.chatMessageId,
                        profileModel.isArrangedMarriage,
                        profileModel.phoneNumber,
                        profileModel.referralCode,
                        profileModel.complementary,
                        profileModel.cancelWarning,
                        profileModel.notificationToken,
                        profileModel.installedTimeStamp,
                        profileModel.photosViewed,
                        profileModel.superLikesViewed,
                        profileModel.likesViewed,
                        profileModel.lastPhotoTime,
                        profileModel.lastSuperlikeTime,
                        profileModel.lastLikeTime,
                        profileModel.rewardsViewed,
                        profileModel.rewardsCollected,
                        profileModel.energy,
                        profileModel.coins,
                        profileModel.currentStreak,
                        profileModel.rewardCategory,
                        profileModel.deviceType,
                        profileModel.isVisible,
                        profileModel.prompts,
                        profileModel.audioPrompts,
                        profileModel.videoPrompts,
                        profileModel.activity,
                        profileModel.isOfficialAccount,
                        "", advancedAudioFeaturesStrings = mutableMapOf()
                    ))
                }

            }

            it.backButton.setOnClickListener {
                findNavController().popBackStack()
            }

            // An empty listener makes the progress overlay consume taps, so views beneath it
            // cannot be clicked while saving.
            it.progressLayout.setOnClickListener {  }
        }



        // The flag is reset to false after navigating, so the navigation runs once. The early
        // return on false stops that reset from writing the value again and re-triggering this
        // observer.
        homeViewModel.navigateToHolding.observe(viewLifecycleOwner){
            if(it){
                findNavController().navigate(R.id.action_global_holdingFragment)
            }
            else{
                return@observe
            }

            homeViewModel.navigateToHolding.value = false
        }
    }
}
