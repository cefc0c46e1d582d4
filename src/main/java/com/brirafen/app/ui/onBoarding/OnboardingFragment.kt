package com.brirafen.app.ui.onBoarding

import app.chat.AppInfoProvider
import app.chat.EventLogger
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callbacks.HiltBaseFragment
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.applicationFields.ApplicationFields
import com.brirafen.app.databinding.OnboardingFragmentBinding
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.OnboardingViewModel
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.onboarding.OnboardingState
import app.onboarding.OnboardingObserver
import app.onboarding.ApplicationStateRestorer
import app.callbacks.ClickListener
import app.refs.FragmentRef
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.applicationFields.Community

class OnboardingFragment : HiltBaseFragment(24) {

    var binding: OnboardingFragmentBinding? = null

    var applicationFields: ApplicationFields? = null

    @Inject
    lateinit var viewModelFactory: AppInfoProvider

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var eventLogger: EventLogger

    val onboardingViewModel: OnboardingViewModel by viewModels()

    // Activity scoped
    val homeViewModel: HomeViewModel by activityViewModels()

    val navArgs by navArgs<OnboardingFragmentArgs>()

    private lateinit var childNavController: NavController
    lateinit var navController: NavController

    // State management
    private var isFirstNavigation = true
    var currentItem: OnboardingState? = null
    var items = arrayListOf<OnboardingState>()
    var currentIndex = 1
    var fieldSteps: List<Community> = listOf()
    var isActive = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = OnboardingFragmentBinding.bind(view)
        
        navController = findNavController()
        // The field selector hands the option picked to this screen's current step (ClickHandler 6).
        homeViewModel.selfProfileRequest = FragmentRef(this, 24)

        homeViewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }

        // Copied into the activity-scoped model so PhotoFragment can pass it on to its image grid.
        homeViewModel.maxFormatsImage = navArgs.maxFormatsImage

        lifecycleScope.launch {
            // The stage and the profile stored when onboarding was last left come back first.
            ApplicationStateRestorer(this@OnboardingFragment)()
            // This load is asynchronous, so applicationFields can still be null when setupItems
            // runs below. Until it is set, only the three static steps exist. With nothing stored
            // under APPLICATION_FIELDS it stays null, and OnboardingObserver loads the fields.
            applicationFields = dataStore.getStruct<ApplicationFields>(DataStore.APPLICATION_FIELDS).first()
            // A faith's communities come with its pick, so a faith restored without its community is asked again.
            homeViewModel.profileLiveData.value?.takeIf { it.general_information.faith != null && it.general_information.community == null && fieldSteps.isEmpty() }?.let {
                it.general_information.faith = null
                homeViewModel.profileLiveData.value = it
            }
        }
        // 1. Find the Child NavHostFragment
        val navHostFragment = childFragmentManager.findFragmentById(R.id.child_nav_host_fragment) as NavHostFragment

        // 2. Get the Child NavController
        childNavController = navHostFragment.findNavController()

        // 3. Programmatically set the graph to ensure the correct start destination
        val navGraph = childNavController.navInflater.inflate(R.navigation.onboarding_nav)
        // The start destination is set before the graph is assigned, because assigning the graph
        // navigates to its start destination at once.
        navGraph.setStartDestination(R.id.onboardingRootFragment)
        childNavController.graph = navGraph

        // Image Upload Trigger
        homeViewModel.triggerUploadImageFromOnBoarding = {
            imageIndex ->
            Log.d("OnboardingFragment", "triggerUploadImageFromOnBoarding: $imageIndex")
            val bundle = Bundle().apply {
                homeViewModel.UploadImageFieldsForShare.let {
                    putParcelable("fields", it)
                }
                putParcelable("ApplicationFields", applicationFields)
                putInt("imageIndex", imageIndex)
                putString("Action", "Onboarding")
            }
            childNavController.navigate(R.id.uploadImageFragment, bundle)
        }

        // 1. Initial Setup of Items
        setupItems(null, homeViewModel.profileLiveData.value!!)


        // 2. Observe State Changes
        homeViewModel.profileLiveData.observe(viewLifecycleOwner) { updatedProfile ->
            if (updatedProfile != null) {

                // Rebuild the steps for the new profile
                setupItems(applicationFields, updatedProfile)

                // Re-evaluate state to see what to do
                OnboardingObserver(this, 0)(updatedProfile)
            }
        }

        // 3. Submit Action
        binding!!.letsGoButtonInside.setOnClickListener {
            submitApplication()
        }

    }


    /**
     * Configures the list of onboarding steps.
     */
    fun setupItems(appF: ApplicationFields?, profile: Profile?) {
        // Define static steps
        val basicInfoStep = OnboardingState("Basic Info", { checkBasicInfoComplete() }, R.id.basicInfoFragment)
        val underAgeStep = OnboardingState("UnderAge", { checkUnderAgeComplete() }, R.id.underAgeFragment2)
        val photoStep = OnboardingState("Photo", { checkPhotosComplete() }, R.id.photoFragment)

        // Order is the step sequence, because showCurrentItem takes the first item whose condition
        // holds. The progress bar also assumes the static steps fill indices 0 to 2.
        items = arrayListOf(basicInfoStep, underAgeStep, photoStep)

        if (appF != null) {
            // Build Dynamic Steps
            // Heights from 4'0" to 7'11", then 8'0"
            val heightList = (4..8).flatMap { feet ->
                val maxInches = if (feet == 8) 0 else 11
                (0..maxInches).map { inches -> "$feet'$inches\"" }
            }
            // These eight entries follow the three static steps, giving 11 items. The height list
            // has 49 entries: 4 feet times 12 inches for 4 to 7 feet, plus 8'0".
            val allFields = listOf(
                OnboardingState("Height", { checkGeneralInfoComplete(profile, GeneralInfoType.Height) }, R.id.fieldSelectorFragment, { createBundleHeight(profile, heightList) }, { createBundleList(heightList) }),
                OnboardingState("Relationship Status", { checkGeneralInfoComplete(profile, GeneralInfoType.RelationshipStatus) }, R.id.fieldSelectorFragment, { createBundle(profile, appF, GeneralInfoType.RelationshipStatus.col) }, { createBundleList(appF.relationshipStatus) }),
                OnboardingState("Faith", { checkGeneralInfoComplete(profile, GeneralInfoType.Faith) }, R.id.fieldSelectorFragment, { createBundle(profile, applicationFields, GeneralInfoType.Faith.col) }, { createBundleList(appF.faiths) }),
                OnboardingState("Community", { checkGeneralInfoComplete(profile, GeneralInfoType.Community) }, R.id.fieldSelectorFragment, { createBundle(profile, applicationFields, GeneralInfoType.Community.col) }, { createBundleList(fieldSteps.map { it.name }) }),
                OnboardingState("Mother tongue", { checkGeneralInfoComplete(profile, GeneralInfoType.MotherTongue) }, R.id.fieldSelectorFragment, { createBundle(profile, appF, GeneralInfoType.MotherTongue.col) }, { createBundleList(appF.motherTongue) }),
                OnboardingState("Smoking", { checkGeneralInfoComplete(profile, GeneralInfoType.Smoking) }, R.id.fieldSelectorFragment, { createBundle(profile, appF, GeneralInfoType.Smoking.col) }, { createBundleList(appF.smoking) }),
                OnboardingState("Drinking", { checkGeneralInfoComplete(profile, GeneralInfoType.Drinking) }, R.id.fieldSelectorFragment,  { createBundle(profile, appF, GeneralInfoType.Drinking.col) }, { createBundleList(appF.drinking) }),
                OnboardingState("Settle Down", { checkGeneralInfoComplete(profile, GeneralInfoType.SettleDown) }, R.id.fieldSelectorFragment, { createBundle(profile, appF, GeneralInfoType.SettleDown.col) }, { createBundleList(appF.settleDown) }),
            )
            items.addAll(allFields)
            allFields.forEachIndexed { i, step -> step.onItemSelected = fieldPicker(fieldStepTypes[i], profile, appF, heightList) }
        }
        // This is reassigned on every setupItems call, so only the latest assignment runs. It
        // reads the profile when an upload succeeds, not the profile passed in here.
        homeViewModel.onUploadSuccessFromOnBoarding = {
            imageIndex ->
            homeViewModel.profileLiveData.value?.enableScreening(imageIndex, true)
        }
    }

    /**
     * Core logic to determine the next step.
     * Iterates through items and shows the first one whose condition holds.
     */
    fun showCurrentItem() {
        // Several steps share R.id.fieldSelectorFragment. Single-top keeps a second copy from
        // being stacked when it is already on top.
        val navOptions =  NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setEnterAnim(R.anim.slide_in_from_right)
            .setExitAnim(R.anim.slide_out_to_left)
            .setPopEnterAnim(R.anim.slide_in_from_left)
            .setPopExitAnim(android.R.anim.slide_out_right)
            .build()


        // Null when no item's condition returns true, including when items is empty.
        val nextItem = items.find { it.condition() }

        // Update Current State
        currentItem = nextItem

        if (nextItem != null) {

            // Zero-based. It keeps its initial value of 1 until a step is found.
            currentIndex = items.indexOf(currentItem)

            // -- Update UI Progress Info --
            val index = items.indexOf(currentItem)

            // The bar appears only from the first dynamic step. With 11 items, index 3 gives 300 /
            // 11 = 27 by integer division, and the last index gives 90, so it never reaches 100.
            if (index >= 3) {
                binding!!.progressBar.visibility = View.VISIBLE
                binding!!.progressBar.progress = ((index * 100) / items.size)
            }

            val data = nextItem.getData()
            val destId = nextItem.id

            // Only the first step is shown without animation. Later steps slide in.
            if (isFirstNavigation) {
                // Initial load: navigate without animations
                childNavController.navigate(destId, data, null)
                isFirstNavigation = false
            } else {
                // Forward navigation
                childNavController.navigate(destId, data, navOptions)
            }
        } else {
            // All steps completed!
            onboardingViewModel.updateProfile(homeViewModel.profileLiveData.value!!).observe(viewLifecycleOwner) { success ->
                OnboardingObserver(this, 3)(success)
                if (success is ApiResponse.Success) {
                    binding!!.progressBar.visibility = View.GONE
                    binding!!.progressBarLoader.visibility = View.GONE
                }
            }

        }
    }

    private fun submitApplication() {

        // Log the action
        eventLogger.logOnboardeUserSubmitClick()

        // The step is skipped when the fragment is not attached to an activity.
        activity?.let {
            // Onboarding is done: the outer NavController goes home (ClickListener 21).
            ClickListener(this, 21).onClick(binding!!.letsGoButtonInside)
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
        // Persist the latest profile
        val jsonString = Gson().toJson(homeViewModel.profileLiveData.value)
        dataStore.setValue(DataStore.USER_PROFILE, jsonString)
        binding = null
    }
}
