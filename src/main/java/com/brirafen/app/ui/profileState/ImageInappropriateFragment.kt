/*
 * Shows the photos that failed the check, lets the user replace them in an embedded picker and
 * resubmit, and tracks the attempts left. On setup it either reuses the photo-check response
 * cached on the activity-scoped HomeViewModel or observes the repository until one arrives. Each
 * arrival refreshes the attempts row and reloads the picker. The screen's own view model sends
 * dialog, delete-account and closed-profile signals as pairs whose first flag decides whether to
 * act. Dialog buttons lead into a permission check before navigating to the image source screen.
 */
package com.brirafen.app.ui.profileState

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callbacks.HiltBaseFragment
import app.callbacks.ImagePickerFragment
import app.chat.AppInfoProvider
import app.chat.EventLogger
import app.functions.openEmailSupport
import app.nav.args.ImageSourceDirections
import app.onboarding.ImageFetchFlow
import app.chat.ProfileUtils
import app.ui.imagecheck.ImageDialogAction
import app.ui.imagecheck.ImageInappropriateCallback
import app.ui.binding.FragmentImageInappropriateBinding
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.GenericListDialog
import app.ui.dialog.GenericTwoButtonDialog
import app.ui.dialog.OneButtonDialog
import app.ui.dialog.ProfileDisabledSheet
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.ImageInappropriateViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageInappropriateFragment : HiltBaseFragment(26) {

    /**
     * Each of these dialog references starts null and is held so code outside the show call can
     * reach the dialog.
     */
    var dialog: GenericBottomDialog? = null
    var errorDialog: OneButtonDialog? = null
    var attemptsDialog: OneButtonDialog? = null
    var reviewDialog: OneButtonDialog? = null
    var deleteAccountDialog: GenericTwoButtonDialog? = null

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var imageFragment: ImagePickerFragment

    lateinit var navController: NavController

    /** The own ref id kept in the data store ("" when none), as the support mail quotes it. */
    suspend fun getRefId(): String = dataStore.getValue(DataStore.REF_ID, "")

    @Inject
    lateinit var appInfo: AppInfoProvider

    @Inject
    lateinit var profileHolder: EventLogger

    var actionSheet: ActionSheetDialog? = null
    var listDialog: GenericListDialog? = null
    var permissionHandler: ProfileDisabledSheet? = null
    var supportDialog: OneButtonDialog? = null

    /**
     * This job is cancelled in both onDestroyView and onSaveInstanceState, so whatever it runs
     * stops when the view goes or state is saved.
     */
    var permissionSet: Job? = null

    /**
     * Copied from the navigation args in setupBinding; it puts the picker into editing mode.
     */
    var isDeleteAccountFlow = false

    // Read by the photo-check handlers in app/ui/imagecheck: error popups appear only during the
    // first check, and the dialogs they show.
    var isInitialCheck = false
    var gestureFailureDialog = GenericBottomDialog()
    var profileDisabledDialog = ProfileDisabledSheet()
    var genericTwoButtonNoTitleDialog = GenericTwoButtonDialog()

    /**
     * Non-null only between onViewCreated and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: FragmentImageInappropriateBinding? = null
    val binding get() = _binding!!

    val homeViewModel: HomeViewModel by activityViewModels()

    val imageInappropriateViewModel: ImageInappropriateViewModel by viewModels()

    /**
     * On API 33 and above photo access needs READ_MEDIA_IMAGES, and below it
     * READ_EXTERNAL_STORAGE. The list is mutable because checkPermissionsAndProceed appends to it
     * on old versions.
     */
    val requiredPermissions: ArrayList<String> =
        if (Build.VERSION.SDK_INT >= 33) {
            arrayListOf("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
        } else {
            arrayListOf("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
        }

    var deleteAccountMessage = ""

    val args by navArgs<ImageInappropriateFragmentArgs>()

    /**
     * Stays true while setupBinding runs and is cleared by its final coroutine.
     */
    var isFirstLoad = true

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is created. Navigation happens only if every requested permission was granted; any
     * denial leaves the user on this screen.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) {
                navController.navigate(ImageSourceDirections(true))
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
        permissionSet?.cancel(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        permissionSet?.cancel(null)
    }

    /**
     * Wires the observers and click handlers for the whole screen. It runs once per view creation
     * and must run after _binding is set.
     */
    private fun FragmentImageInappropriateBinding.setupBinding() {
        navController = findNavController()

        // Only closed-profile states 2 and 9 leave the screen, each to the close-profile
        // destination with false; other values are ignored.
        homeViewModel.closedProfile.observe(viewLifecycleOwner) { state ->
            if (state != 2 && state != 9) return@observe
            val action = ImageInappropriateFragmentDirections
                .mainFragmentToCloseProfileFragment(
                    false
                )
            navController.navigate(action)
        }

        isDeleteAccountFlow = args.isDeleteAccount
        deleteAccountMessage = resources.getString(R.string.delete_account_innappropriate)
        // A message already held by the shared view model replaces the hint; an empty one leaves
        // the layout's text.
        if (homeViewModel.deleteAccountMessage.isNotEmpty()) {
            hint.text = homeViewModel.deleteAccountMessage
        }
        // With no cached response, observe the repository and cache each emission first, since
        // updateAttemptsUi and setupImageFragment both read the cached value. The screen-seen
        // event is logged only on this path, so returning with a cached response does not log it
        // again.
        if (homeViewModel.inappropriateImageResponse == null) {
            imageInappropriateViewModel.repository.photos.asLiveData().observe(viewLifecycleOwner) { state ->
                homeViewModel.updateInappropriateImageResponse(state)
                updateAttemptsUi()
                setupImageFragment()
            }
            homeViewModel.trackEvent(requireContext(), "image_inapp_screen_seen")
        } else {
            updateAttemptsUi()
            setupImageFragment()
        }

        homeViewModel.airesponse = ImageFetchFlow(this@ImageInappropriateFragment)

        // Acts only when the pair's flag is true; a null state or false flag does nothing.
        // Dismissing the dialog runs the permission check.
        imageInappropriateViewModel.showDialog.observe(viewLifecycleOwner) { dialogState ->
            if (dialogState?.first == true) {
                // This dialog has no title line; its text is the state's message.
                dialog = GenericBottomDialog().apply {
                    buttonText = dialogState.second.consts.btnTitle
                    message = dialogState.second.message
                }
                dialog?.onDismiss = {
                        checkPermissionsAndProceed()
                }
                ProfileUtils.showDialogSafely(dialog!!, childFragmentManager, "ImageDialog")
            }
        }

        // The dialog's button dismisses it, refreshes the attempts row and then runs the
        // permission check, in that order.
        imageInappropriateViewModel.showDeleteAccountDialog.observe(viewLifecycleOwner) { dialogState ->
            if (dialogState.first) {
                deleteAccountDialog = GenericTwoButtonDialog(
                    dialogState.second.consts.title,
                    dialogState.second.message,
                    dialogState.second.consts.btnTitle,
                    dialogState.second.consts.btnBackTitle
                )
                deleteAccountDialog?.clickListener = object : GenericTwoButtonDialog.ClickListener {
                    override fun onButtonClicked() {
                        deleteAccountDialog?.dismiss()
                        updateAttemptsUi()
                        checkPermissionsAndProceed()
                    }

                }
                ProfileUtils.showDialogSafely(deleteAccountDialog!!, childFragmentManager, "DeleteAccountDialog")
            }
        }

        // Clears stored preferences for the logged-in user, when there is one, before navigating
        // to close-profile with the status from the state.
        imageInappropriateViewModel.profileClosed.observe(viewLifecycleOwner) { dialogState ->
            if (dialogState.first) {
                homeViewModel.loginResponse?.let {
                    homeViewModel.unsetAllPreferences(it.data.id)
                }
                val action = ImageInappropriateFragmentDirections.mainFragmentToCloseProfileFragment(
                    dialogState.second.status
                )
                navController.navigate(action)
            }
        }

        nextBtn.setOnClickListener {
            submitInappropriateImage()
        }
        // The backend's answer to a submission decides where the user goes on.
        imageInappropriateViewModel.submitted.observe(viewLifecycleOwner) { ImageInappropriateCallback(this@ImageInappropriateFragment, 5)(it) }

        // The underline covers characters 3 to 10, the words "email us". The click listener on the
        // whole view, not a span, opens the mail chooser.
        val contactText = SpannableString("Or email us if this is a mistake")
        contactText.setSpan(UnderlineSpan(), 3, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        contactUs.text = contactText
        contactUs.movementMethod = LinkMovementMethod()
        contactUs.setOnClickListener {
            requireContext().apply {
                navController.openEmailSupport(
                    this,
                    getString(R.string.contact_us_email),
                    getString(R.string.email_subject),
                    getString(R.string.choose_email_client),
                    dataStore,
                )
            }

        }

        // The options sheet: log out, or delete the account.
        threeDots.setOnClickListener {
            actionSheet?.apply {
                firstActionText = "Logout"
                onFirstAction = ImageDialogAction(this@ImageInappropriateFragment, 0)
                secondActionText = "Delete Account"
                onSecondAction = ImageDialogAction(this@ImageInappropriateFragment, 1)
            }
            ProfileUtils.showDialogSafely(actionSheet!!, childFragmentManager, "ImageOptions")
        }

        // Clears isFirstLoad through the fragment's lifecycle scope once the setup above is done.
        lifecycleScope.launch {
            isFirstLoad = false
        }
    }

    /**
     * When any required permission is missing, all of them are requested and navigation waits for
     * the launcher's result. Otherwise it goes straight to the image source screen.
     */
    fun checkPermissionsAndProceed() {
        // Below API 29 write access to external storage is also requested; the string is appended
        // on each call.
        if (Build.VERSION.SDK_INT < 29) {
            requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
        }

        val hasMissingPermission =
            requiredPermissions.any { permission ->
                ContextCompat.checkSelfPermission(requireContext(), permission) !=
                        PackageManager.PERMISSION_GRANTED
            }

        if (hasMissingPermission) {
            permissionLauncher.launch(requiredPermissions.toTypedArray())
            return
        }
        navController.navigate(ImageSourceDirections(true))
    }

    /**
     * Seeds the picker with the cached response's images, with nulls dropped, or an empty list
     * when there is no response or no images. Any selection, removal or edit shows the next
     * button; removals and edits also mark the picker's data as changed.
     */
    fun setupImageFragment() {
        binding.apply {
            threeDots.visibility = View.VISIBLE
            layoutContainer.visibility = View.VISIBLE
            imageFragment.apply {
                isDataChanged = false
                isMultiSelect = false
                selectedImages =
                    this@ImageInappropriateFragment.homeViewModel.inappropriateImageResponse?.images?.filterNotNull()?.toMutableList() ?: ArrayList()
                isEditing = isDeleteAccountFlow
                onSelectionChanged = { _ ->
                    nextBtn.visibility = View.VISIBLE
                }
                onRemoveImage = { _ ->
                    isDataChanged = true
                    nextBtn.visibility = View.VISIBLE
                }
                onEditImage = { _, _ ->
                    isDataChanged = true
                    nextBtn.visibility = View.VISIBLE
                }
            }
            // Because this replaces rather than adds, repeated calls (one per repository emission)
            // leave a single picker in the container.
            childFragmentManager.beginTransaction()
                .replace(container.id, imageFragment, null)
                .commit()
        }
    }

    /**
     * Needs the cached response, since every branch reads it with !!. With attempts_left 3 and no
     * pending-approval message it shows "Attempts Left 3" and enables next. With 0 the button
     * becomes a disabled "Under Review". A pending-approval message with attempts left hides the
     * counter and shows contact without touching the button.
     */
    fun updateAttemptsUi() {
        binding.apply {
            if (homeViewModel.closedProfileMessage != "image_pending_approval" &&
                (homeViewModel.inappropriateImageResponse!!.attempts_left) > 0
            ) {
                contactUs.visibility = View.GONE
                attemptsLeft.visibility = View.VISIBLE
                attemptsLeft.text =
                    "Attempts Left ${homeViewModel.inappropriateImageResponse!!.attempts_left}"
                imageFragment.isDataChanged = false
                nextBtn.isEnabled = true
            } else {
                contactUs.visibility = View.VISIBLE
                attemptsLeft.visibility = View.GONE
                if ((homeViewModel.inappropriateImageResponse!!.attempts_left) == 0) {
                    nextBtn.text = "Under Review"
                    nextBtn.background =
                        ResourcesCompat.getDrawable(nextBtn.resources, R.drawable.submitted_button_background, null)
                    imageFragment.isDataChanged = true
                    nextBtn.isEnabled = false
                }
            }
        }
    }


    /**
     * Runs the callback with the picker's current images before submitting the cached response,
     * which must be non-null.
     */
    fun submitInappropriateImage() {
        // The photos sent are the picker's, replacements included.
        ImageInappropriateCallback(this, 1)(imageFragment.selectedImages)
        imageInappropriateViewModel.submit(homeViewModel.inappropriateImageResponse!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentImageInappropriateBinding.bind(view)
        binding.setupBinding()

    }

}
