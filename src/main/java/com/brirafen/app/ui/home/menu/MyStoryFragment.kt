/*
 * Edits the user's story. The field is filled from homeViewModel.selfProfile, and a
 * characters-left counter tracks a 350 budget as the text changes. Save rejects blank text, shows
 * the progress overlay and hands the binding to GenericListDialog. The fragment also turns the
 * activity's status bar white with dark icons and picks the hint by the app_name string. A
 * navigateToHolding observer sends the user to the holding screen and resets the flag.
 */
package com.brirafen.app.ui.home.menu

import app.callbacks.HiltBaseFragment
import androidx.fragment.app.Fragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.chat.ProfileUtils
import app.ui.adapter.GenericListDialog
import com.brirafen.app.R
import com.brirafen.app.data.model.Profile
import com.brirafen.app.databinding.SingleEditTextSaveBinding
import com.brirafen.app.viewmodels.EditProfileViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyStoryFragment : HiltBaseFragment(16) {

    /** As the Hilt base of an entry-point fragment does: view models come from the app's component. */
    val homeViewModel by activityViewModels<HomeViewModel>()
    val editProfileViewModel by viewModels<EditProfileViewModel>()
    var navController: NavController? = null
    var needsRefresh = true
    var binding: SingleEditTextSaveBinding?= null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SingleEditTextSaveBinding.bind(view)
        navController = findNavController()
        // A light status bar appearance gives dark icons that suit the white bar set next. Both
        // settings change the activity's window, and nothing in this fragment puts them back when
        // it leaves.
        requireActivity().window.let { window ->
            WindowInsetsControllerCompat(window, binding!!.root).apply {
                // Light status bars
                isAppearanceLightStatusBars = true
            }
        }

        requireActivity().window.statusBarColor = ResourcesCompat.getColor(resources, R.color.white, null)
        binding!!.let {
            // The hint is chosen by an exact match on the app_name string; any other name gets the
            // last hint.
            it.hintText.text = when(resources.getString(R.string.app_name)){
                "Neetho" -> "Hint: Part-time engineer, full-time Brahmanandam meme machine. If your idea of flirting includes memes & film dialogues, we’ll get along."
                "Anbe" -> "Hint: My moods swing between Vadivelu memes and Mouna Raagam rewatch nights. Looking for the kind of love that gives Mani Ratnam movies a competition."
                "Neene" -> "Hint: The kind of love I believe in feels like a trip to Coorg — calm, soulful, and full of surprises. If you’ve got Raghu Dixit on loop and travel stories to share, we’re already off to a good start."
                else -> "Hint: Hardcore Malayali with a soft spot for kappa-meen curry (or pothu). Will travel 50 km for good food—and maybe for the right person too. Always up for a food adventure!"
            }
            val value = homeViewModel.selfProfile
            // Falls back to an empty story when selfProfile, its user or the story is null, so the
            // counter then starts at 350.
            val myStory = value?.user?.story?:""
            it.storyEditText.setText(myStory)

            binding!!.let { binding ->
                // Request focus and show keyboard
                binding.storyEditText.requestFocus()
                val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT is only a request that the system may ignore, so the keyboard may
                // not open.
                inputMethodManager.showSoftInput(binding.storyEditText, InputMethodManager.SHOW_IMPLICIT)
            }

            // Counts down from 350; for example, a stored story of 20 characters shows 330.
            val charsLeft = 350 - myStory.length
            it.charactersLeft.text = "Characters left: $charsLeft"
            // Recomputes from the whole text on each change, and null text counts as length 0.
            it.storyEditText.doAfterTextChanged { text ->
                it.charactersLeft.text = "Characters left: ${350 - (text?.length ?: 0)}"
            }

            // Only that app name gets the accent background; other names keep the layout's
            // background.
            if(resources.getString(R.string.app_name) == "Neetho"){
                it.saveText.setBackgroundResource(R.drawable.background_accent_radius_100)
            }

            it.saveText.setOnClickListener {
                // Inside this let, it refers to the binding again, not to the clicked view.
                binding!!.let {
                    val story = it.storyEditText.text.toString()
                    // A story of only whitespace is rejected. Kind 9 below trims a passing story
                    // only for a full-profile save.
                    if(story.trim().isEmpty()){
                        ProfileUtils.showToast(this@MyStoryFragment, "Story field cannot be empty!")
                        return@setOnClickListener
                    }

                    // selfProfile may not be loaded yet; profileModel is then null.
                    val profileModel = homeViewModel.selfProfile?.user
                    // The overlay is shown before the hand-off. The empty listener on
                    // progressLayout below keeps taps from reaching the form while it is up.
                    binding!!.progressLayout.visibility = View.VISIBLE
                    // GenericListDialog kind 9 saves the story: with the full profile when it is
                    // loaded, else as the "story" key alone.
                    GenericListDialog(9, this@MyStoryFragment, it).onClick(it.saveText)
                }

            }

            it.backButton.setOnClickListener {
                findNavController().popBackStack()
            }

            // Consumes taps on the overlay so the buttons beneath can't be pressed during a save.
            it.progressLayout.setOnClickListener {  }
        }



        // After navigating, the flag is set back to false. LiveData hands its last value to a new
        // observer, so this stops a later observer from navigating again. The false that the reset
        // triggers returns at once.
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
