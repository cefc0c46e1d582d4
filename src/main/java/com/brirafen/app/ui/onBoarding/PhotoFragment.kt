/*
 * Onboarding step where the user picks profile photos, kept in step with the profile held by the
 * activity-scoped HomeViewModel. An ImagePickerFragment is embedded in the container and handed
 * the profile's photos plus callbacks: adding goes to PhotoSelector, while removing and uploading
 * write back to the profile and refresh the Next button. If the profile has no photos, photos the
 * repository already holds fill the grid once. Next passes the current profile to
 * saveOnboardingStep, and Support navigates to the global support destination.
 */
package com.brirafen.app.ui.onBoarding

import app.chat.EventLogger
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.callbacks.HiltBaseFragment
import app.callbacks.ImagePickerFragment
import app.onboarding.saveOnboardingStep
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.databinding.FragmentPhotoBinding
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.OnboardingViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import photos.PhotoListener
import photos.PhotoSelector

class PhotoFragment : HiltBaseFragment(25) {

    private var binding: FragmentPhotoBinding? = null

    private val onboardingViewModel: OnboardingViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var imagesFragment: ImagePickerFragment

    @Inject
    lateinit var photoListener: PhotoListener

    @Inject
    lateinit var photoSelector: PhotoSelector

    var isActive: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentPhotoBinding.bind(view)
        (childFragmentManager.findFragmentById(binding!!.container.id) as? ImagePickerFragment)?.let { imagesFragment = it }

        findNavController()

        homeViewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }

        imagesFragment.apply {
            isGridMode = false // Not grid mode
            showAddButton = true  // Show add button

            // Synchronize data from Home (Source of Truth)
            photos = this@PhotoFragment.homeViewModel.profileLiveData.value!!.photos.toMutableList()
            maxFormatsImage = this@PhotoFragment.homeViewModel.maxFormatsImage

            // Callbacks
            onAddPhoto = { currentFields ->
                eventLogger.logOnboardingPhotoAddClick()
                photoSelector.selectPhoto(this@PhotoFragment.findNavController(), currentFields, "Onboarding")
            }

            // Here photos is the picker's list, so the profile is pointed at that same list.
            onImageRemoved = {
                // Keep the shared profile in sync with the remaining images
                homeViewModel.profileLiveData.value?.photos = photos
                updateNextButton()
            }

            onImageUploaded = { image ->
                // Image Uploaded
                lifecycleScope.launch{

                    // The add runs in a coroutine, so updateNextButton below can run before it
                    // finishes.
                    onboardingViewModel.addImageToProfile(image)
                }
                // The enabled look of Next follows the photo count.
                updateNextButton()
            }
        }

        // Refresh the next button for the current photos
        updateNextButton()

        // Without a stored profile (the app ended before onboarding kept it), the grid shows the
        // photos the backend holds, so that a new pick goes after them.
        if (imagesFragment.photos.isEmpty()) {
            // This observer stays registered, so the emptiness check inside keeps later emissions
            // from adding the held photos a second time; filterNotNull drops empty slots.
            onboardingViewModel.repository.photos.asLiveData().observe(viewLifecycleOwner) { state ->
                val held = state?.images?.filterNotNull().orEmpty()
                if (held.isNotEmpty() && imagesFragment.photos.isEmpty()) {
                    imagesFragment.photos.addAll(held)
                    imagesFragment.photoAdapter.notifyDataSetChanged()
                    updateNextButton()
                }
            }
        }

        // Embed Fragment
        childFragmentManager.beginTransaction().apply {
            // Adding only when no child exists avoids a second picker after recreation; commit
            // still runs with an empty transaction in that case.
            if(childFragmentManager.fragments.isEmpty()){
                add(binding!!.container.id, imagesFragment)
            }
            commit()
        }

        // Click Listeners
        binding!!.next.setOnClickListener {
            eventLogger.logOnboardingPhotoTextNextClick()
            // This also relies on the profile being non-null when Next is tapped.
            saveOnboardingStep(viewLifecycleOwner, onboardingViewModel, homeViewModel, dataStore, homeViewModel.profileLiveData.value!!)
        }

        binding!!.support.setOnClickListener{

            eventLogger.logOnboardingPhotoTextSupportClick()
            findNavController().navigate(R.id.global_support)

        }
    }

    /**
     * Each call also assigns the picker's list to the profile, so every caller keeps photos in
     * sync. Only the look changes; the click listener stays active. For example, [a, null, b]
     * counts 2 and gets the accent style, while [a, null] counts 1 and stays grey.
     */
    private fun updateNextButton() {
        val currentUserProfile = homeViewModel.profileLiveData.value
        currentUserProfile?.photos = imagesFragment.photos

        val totalImages = imagesFragment.photos.filterNotNull().size
        val nextBtn = binding!!.next

        if (totalImages >= 2) {
            nextBtn.setBackgroundResource(R.drawable.background_accent_radius_100)
            // Two app_name values get white text and a white arrow on the accent background; every
            // other value gets black.
            if (nextBtn.context.getString(R.string.app_name) == "Neetho" || nextBtn.context.getString(R.string.app_name) == "Anbe") {
                nextBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                nextBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_white, 0)
            } else {
                nextBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                nextBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_black, 0)
            }
        } else {
            nextBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_eight))
            nextBtn.setBackgroundResource(R.drawable.background_grey_radius_100)
            nextBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right_grey, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops view references that the fragment would otherwise keep after
        // its view is destroyed.
        binding = null
    }
}
