/*
 * Runs the edit-profile screen: it takes the user's own profile from the activity-scoped
 * HomeViewModel, or fetches it once through EditProfileViewModel's repository, and makes a JSON
 * deep copy as a draft. bindProfile wires the views, the child ImagePickerFragment and the
 * icebreaker list to that draft, and the save button sends the draft's user back.
 * refreshProfileViews reads the loaded profile rather than the draft, so its warnings reflect the
 * last loaded or toggled state. onViewCreated must set binding and navController before
 * bindProfile runs, because every listener it installs depends on both.
 */
package com.brirafen.app.ui.home.menu

import app.ui.adapter.ChoiceAdapter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.AudioPrompt
import com.brirafen.app.data.model.IceBreaker
import com.brirafen.app.data.model.Image
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.viewmodels.EditProfileViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import app.callbacks.HiltBaseFragment
import app.callbacks.ImagePickerFragment
import app.callbacks.PickerResultContract
import app.callbacks.ReorderTouchCallback
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileScreenBinding
import app.nav.args.AudioPromptNavAction
import app.nav.args.StartAudioPromptList
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.OneButtonDialog
import app.nav.NavDirectionsFactory
import app.nav.args2.EditProfileFragmentArgs
import app.nav.args2.EditProfileClickListener
import app.nav.args2.EditProfileIndexCallback
import app.nav.args2.EditProfileObserver
import javax.inject.Inject
import app.chat.EventLogger
import app.chat.ProfileUtils

@AndroidEntryPoint
class EditProfileFragment : HiltBaseFragment(12) {
    /**
     * Set in onViewCreated and cleared in onDestroyView; every !! access assumes the view still
     * exists.
     */
    var binding: ProfileScreenBinding? = null
    /**
     * Activity-scoped, so the loaded profile, the draft and the lists stored on it outlive this
     * fragment and are shared with the screens it navigates to.
     */
    val homeViewModel by activityViewModels<HomeViewModel>()
    /**
     * The same list instance is handed to ChoiceAdapter, so changes made through the adapter show
     * up here before they are written back to the draft.
     */
    var icebreakers: MutableList<IceBreaker>? = null
    var audioPrompt: AudioPrompt? = null
    /**
     * Set to true only when the cancel icon is tapped, just before navigating.
     */
    var needsRefresh = false

    @Inject
    lateinit var pendingDialog: ActionSheetDialog
    /**
     * Assigned in onViewCreated before bindProfile, so every click listener can use it.
     */
    lateinit var navController: NavController

    @Inject
    lateinit var exitDialog: ActionSheetDialog

    @Inject
    lateinit var deleteDialog: ActionSheetDialog

    @Inject
    lateinit var imageFragment: ImagePickerFragment

    @Inject
    lateinit var infoDialog: GenericBottomDialog

    @Inject
    lateinit var photoLimitDialog: GenericBottomDialog

    @Inject
    lateinit var eventLogger: EventLogger

    @Inject
    lateinit var consentDialog: OneButtonDialog
    /**
     * Registered in onViewCreated after bindProfile, but onCropResult reads it only when invoked,
     * so registration still precedes use.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<Any?>
    /**
     * When false, bindProfile still builds the adapter but neither attaches it nor attaches the
     * drag helper to the list.
     */
    var isRecyclerReady = true

    // Set by the permission result (app/dispatch/CallbackDispatcher) once every photo permission is granted.
    var permissionsGranted = false

    private val editProfileViewModel by viewModels<EditProfileViewModel>()
    var isNewUser = false
    private lateinit var answerListAdapter: ChoiceAdapter
    private val navArgs by navArgs<EditProfileFragmentArgs>()
    /**
     * Camera is requested on all versions; API 33 and up asks for READ_MEDIA_IMAGES, older
     * versions for READ_EXTERNAL_STORAGE. The list is turned into an array at launch.
     */
    val requiredPermissions: ArrayList<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES").toCollection(ArrayList())
    } else {
        arrayOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").toCollection(ArrayList())
    }

    /**
     * Created once per fragment instance and attached to answersRv inside bindProfile.
     */
    private val itemTouchHelper = ItemTouchHelper(ReorderTouchCallback(this, 1))


    /**
     * If selfProfileResponse is null, Gson serialises it as null and reads back null, so the draft
     * stays null and only the progress bar and parent visibility change.
     */
    fun bindProfile() {
        homeViewModel.isDiscoverEnabled = true
        refreshProfileViews()

        // The draft is made only once per HomeViewModel, so reopening the screen keeps unsaved
        // edits.
        if (homeViewModel.selfProfileDraft == null) {
            // Deep copy through JSON so edits stay off the loaded profile
            val json = Gson().toJson(homeViewModel.selfProfileResponse)
            homeViewModel.selfProfileDraft = Gson().fromJson(json, SelfProfileResponse::class.java)
        }

        binding!!.apply {
            progressBar.visibility = View.GONE
            parent.visibility = View.VISIBLE

            val selfProfile = homeViewModel.selfProfileDraft
            if (selfProfile != null) {
                // isEditing mirrors homeViewModel.useFaceRecognition; the picker starts from a
                // copy of the draft's photos.
                imageFragment.apply {
                    isRequesting = false
                    isMultiSelect = false
                    selectedImages = selfProfile.user.photos.toMutableList()
                    isEditing = this@EditProfileFragment.homeViewModel.useFaceRecognition
                    onSelectionChanged = fun(it: List<Image>) {
                        // Each selection change replaces the draft's photo list with a fresh copy,
                        // which is how saveProfile sees added or reordered photos.
                        selfProfile.user.photos = it.toMutableList()
                    }

                    // isRequesting stays true until the permission result callback in
                    // onViewCreated clears it.
                    onCropResult = {
                        isRequesting = true
                        permissionLauncher.launch(requiredPermissions.toTypedArray())
                    }

                    onRemoveImage = fun(image: Image) {
                        // Removes only from the picker's own list; the draft changes only if
                        // onSelectionChanged fires afterwards.
                        selectedImages.remove(image)
                    }
                }

                // Replaces any picker already in the container, so binding again does not stack
                // fragments.
                childFragmentManager.commit {
                    replace(binding!!.container.id, imageFragment)
                }

                container.updateLayoutParams<LinearLayout.LayoutParams> {
                }

                // The first photo becomes the header image; a null or empty list leaves imageView
                // as it was.
                selfProfile.user.photos.let {
                    if (!it.isNullOrEmpty()) {
                        Glide.with(requireContext()).load(it[0].photo).into(imageView)
                    }
                }
                audioPrompt = selfProfile.user.audio_prompt
                homeViewModel.profileImages = selfProfile.image_prompts

                // A null list is replaced by a new empty one, but the draft's field stays null
                // until the adapter's third callback writes icebreakers back.
                icebreakers = selfProfile.user.icebreakers ?: mutableListOf()
                answerListAdapter = ChoiceAdapter(
                    icebreakers!!,
                    {
                        EditProfileIndexCallback(this@EditProfileFragment, selfProfile, 0)(it)
                    },
                    {
                        EditProfileIndexCallback(this@EditProfileFragment, selfProfile, 1)(it)
                    },
                    {
                        selfProfile.user.icebreakers = icebreakers
                    }
                )

                if (isRecyclerReady) {
                    answersRv.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = answerListAdapter
                    }
                    itemTouchHelper.attachToRecyclerView(answersRv)
                }
                // Sets the text to the prompt's question, or to null when there is no audio
                // prompt.
                selfProfile.user.audio_prompt?.question.also { voicePromptText.text = it }
                selfProfile.icebreaker_questions?.let { homeViewModel.imageList = it.toMutableList() }

                viewProfile.setOnClickListener {
                    EditProfileClickListener(this@EditProfileFragment, selfProfile, 1).onClick(it)
                }

                cancelIcon.setOnClickListener {
                    needsRefresh = true
                    navController.navigate(R.id.questionListDialogBottomSheet2)
                }

                voicePrompt.setOnClickListener {
                    // An existing prompt from the draft opens its editor; with none, the
                    // new-prompt flow starts.
                    audioPrompt?.let { openQuestionEditor(it) } ?: navigateToVoicePrompt()
                }

                aboutText.text = selfProfile.user.general_information.general_info_full

                aboutLayout.setOnClickListener {
                    navController.navigate(R.id.addAboutFragment)
                }

                workText.apply {
                    // workFullText must be non-null whenever partial_work is present, as the !!
                    // below requires; the line is hidden when that text is empty.
                    if (selfProfile.user.partial_work != null) {
                        val workFullText = selfProfile.user.partial_work?.workFullText
                        text = workFullText
                        visibility =
                            if (workFullText!!.isNotEmpty()) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                    } else {
                        visibility = View.GONE
                    }
                }
                workLayout.setOnClickListener {
                    navController.navigate(R.id.workEducationFragmentEdit)
                }

                save.setOnClickListener {
                    saveProfile()
                }

                storyLayout.setOnClickListener {
                    navController.navigate(R.id.addStoryFragment2)
                }

                hideFirstNameSwitch.setOnClickListener {
                    toggleHideFirstName()
                }
            }
        }
    }

    /**
     * A null verifyAllowed does nothing, true opens the selfie camera, and false shows a dialog
     * whose message falls back to an empty string.
     */
    fun handleSelfieVerification() {
        homeViewModel.verifyAllowed?.let {
            if (it) {
                navController.navigate(NavDirectionsFactory.selfieCameraDirections())
                return
            }
            val message =
                homeViewModel.verifyBlockedMessage ?: ""

            photoLimitDialog.apply {
                title = "Oops!"
                buttonText = "Okay"
                onDismiss = { }
                this.message = message
            }.also {
                ProfileUtils.showDialogSafely(it, childFragmentManager, "Selfie Verify Failed")
            }
        }
    }

    fun saveProfile() {
        // Requires the draft made in bindProfile; calling this before it exists throws.
        val selfProfile = homeViewModel.selfProfileDraft!!
        // Fewer than two photos stops the save with a toast and sends nothing.
        if (selfProfile.user.photos.size < 2) {
            ProfileUtils.showToast(this, "Please add at least 2 images")
        } else {
            // Only indices both lists share are copied; for example, 3 photos and 2 cards copy
            // prompt_id into photos 0 and 1, leaving photo 2 as it is.
            val min = minOf(selfProfile.user.photos.size, homeViewModel.discoverCardsList.size)
            for (i in 0 until min) {
                // A card with a null prompt_id is skipped, so that photo keeps its own prompt_id.
                selfProfile.user.photos[i].prompt_id = homeViewModel.discoverCardsList[i].prompt_id ?: continue
            }

            // Each tap adds a new observer; on success it runs the same handler as the
            // view-profile button, on error it shows a toast.
            editProfileViewModel.saveProfile(selfProfile.user).apply {
                observe(viewLifecycleOwner) { success ->
                    if (success is ApiResponse.Success) {
                        EditProfileClickListener(this@EditProfileFragment, selfProfile, 1).onClick(binding!!.viewProfile)
                    } else if (success is ApiResponse.Error) {
                        ProfileUtils.showToast(this@EditProfileFragment, "Something went wrong. Please try again")
                    }
                }
            }
        }
    }

    /**
     * Reads selfProfileResponse, not the draft, and does nothing while it is null.
     */
    fun refreshProfileViews() {
        binding!!.apply {
            val selfProfile = homeViewModel.selfProfileResponse
            selfProfile?.let {
                it.user.photos.let {
                    if (!it.isNullOrEmpty()) {
                        Glide.with(requireContext()).load(it[0].photo).into(imageView)
                    }
                }
                // A present audio prompt hides the warning and shows the question and cancel icon;
                // without one, the reverse.
                if (it.user.audio_prompt != null) {
                    audioWarning.visibility = View.GONE
                    voicePromptText.text = it.user.audio_prompt?.question
                    voicePromptText.visibility = View.VISIBLE
                    cancelIcon.visibility = View.VISIBLE
                } else {
                    audioWarning.visibility = View.VISIBLE
                    voicePromptText.visibility = View.GONE
                    cancelIcon.visibility = View.GONE
                }
                // The about warning hides only when the general information is completely filled;
                // the work warning hides once work is partially filled.
                aboutWarning.visibility = if (it.general_information_filled_completely) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                workWarning.visibility = if (it.work_filled_partially) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // Keeps the switch in step with the loaded value, including after a toggle.
                hideFirstNameSwitch.isChecked = it.hide_first_name

                storyNewTag.visibility = if (it.user.display_new_tag) {
                    View.VISIBLE
                } else {
                    View.GONE
                }


                val story = it.user.story
                // A null or empty story shows the warning in place of the text.
                if (story.isNullOrEmpty()) {
                    storyWarning.visibility = View.VISIBLE
                    storyText.visibility = View.GONE
                } else {
                    storyWarning.visibility = View.GONE
                    storyText.visibility = View.VISIBLE
                    storyText.text = story
                }

            }
        }

    }

    /**
     * Each call sends one toggle request and observes its result for as long as the view lives.
     */
    fun toggleHideFirstName() {
        editProfileViewModel.repository.toggleHideFirstName().asLiveData().apply {
            observe(viewLifecycleOwner) { success ->
                if (success) {
                    // The backend turned the setting over; the loaded profile follows it.
                    homeViewModel.selfProfileResponse?.let { it.hide_first_name = !it.hide_first_name }
                    refreshProfileViews()
                } else {
                    ProfileUtils.showToast(this@EditProfileFragment, "Something went wrong. Please try again")
                }
            }
        }
    }

    fun navigateToVoicePrompt() {
        // The event is logged before navigation, so it is recorded even if navigation fails.
        eventLogger.logEvent("added_voice_prompt")

        val directions = StartAudioPromptList(false)
        navController.navigate(directions)
    }

    // Navigate to the Audio Prompt Editor to edit existing answer
    fun openQuestionEditor(prompt: AudioPrompt) {
        // Returns without navigating when question_id is null; once it is set, question must be
        // non-null for the !! below.
        if (prompt.question_id == null) return
        val q = prompt.question!!
        val qid = prompt.question_id!!
        val dir = AudioPromptNavAction(qid, q, false)
        navController.navigate(dir)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding; later binding!! calls in this fragment would throw until
        // onViewCreated runs again.
        binding = null
        homeViewModel
    }

    override fun onResume() {
        super.onResume()
        // Dark status bar icons on a white bar; needs the binding, so it relies on onViewCreated
        // having run.
        WindowInsetsControllerCompat(requireActivity().window, binding!!.root).isAppearanceLightStatusBars = true
        requireActivity().window.statusBarColor = resources.getColor(R.color.white, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ProfileScreenBinding.bind(view)
        navController = findNavController()

        // Each emission redraws the warnings and texts from the loaded profile, not the draft.
        homeViewModel.editProfileEventFlow.observe(viewLifecycleOwner) {
            refreshProfileViews()
        }

        // Swallow touches while the loading overlay is shown
        binding!!.progressBar.setOnClickListener {
        }

        // isNewUser comes from the isDiscover navigation argument.
        isNewUser = navArgs.isDiscover

        // The profile is fetched only when none is cached; otherwise the cached one is bound at
        // once.
        if (homeViewModel.selfProfileResponse == null) {
            editProfileViewModel.repository.getSelfProfile().asLiveData()
                .observe(viewLifecycleOwner) {
                    homeViewModel.selfProfileResponse = it
                    bindProfile()
                }
        } else {
            bindProfile()
        }

        binding!!.backButton.setOnClickListener {
            navController.popBackStack()
        }

        // Registered during onViewCreated, before the fragment is started, as the activity result
        // API requires.
        permissionLauncher = registerForActivityResult(PickerResultContract(3)) {
            // Clears the flag set in onCropResult once the permission request returns.
            imageFragment.isRequesting = false
            // With the photo permissions answered, the tapped photo is offered for replacing.
            EditProfileObserver(this, 1)(imageFragment.replaceIndex)
        }
    }
}
