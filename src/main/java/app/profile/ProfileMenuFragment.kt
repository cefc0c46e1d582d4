/*
 * Drives the profile menu screen: it binds the layout, fills the header with avatar, name and
 * completion text, and chooses between the Select card and a subscription card carousel. It also
 * wires each menu row to a navigation handler and prepares bottom dialogs from the profile load
 * state. All profile data is read from the activity-scoped homeViewModel, so the values shown
 * reflect whatever the host activity has loaded. The binding exists only from onViewCreated until
 * onDestroyView, so every method that touches views must run inside that window. handlePhotoLimit
 * reuses photoLimitDialog, which is assigned only by the profileLoadState observer set up in
 * onViewCreated.
 */
package app.profile

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.callbacks.HiltBaseFragment
import app.chat.EventLogger
import app.chat.ProfileUtils
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.nav.EditProfileFragmentdirections
import app.nav.ProfileFragmentDirections
import app.nav.args.LikesTabArgs
import app.nav.args.StartPreferences
import app.ui.adapter.RecentPassesAdapter
import app.ui.binding.MainScreenBinding
import app.ui.dialog.GenericBottomDialog
import com.brirafen.app.R
import com.brirafen.app.viewmodels.HomeViewModel
import com.brirafen.app.viewmodels.MenuViewModel
import com.bumptech.glide.Glide
import java.util.HashMap
import javax.inject.Inject

class ProfileMenuFragment : HiltBaseFragment(6) {
    /**
     * Scoped to the host activity, so this fragment reads and writes the same instance as other
     * screens of that activity.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment alone, so it is recreated with each new fragment instance.
     */
    val menuViewModel: MenuViewModel by viewModels()
    val cameraPermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayListOf(
            android.Manifest.permission.CAMERA)
        else arrayListOf(android.Manifest.permission.CAMERA)

    lateinit var navController: NavController
    /**
     * Holds the account deletion dialog that the observer builds when profileLoadState emits true;
     * it stays null until then.
     */
    var dialog: GenericBottomDialog? = null
    lateinit var photoLimitDialog: GenericBottomDialog
    /**
     * Keeps the photo-limit dialog to one appearance per fragment instance, even if
     * profileLoadState emits false many times.
     */
    var photoLimitShown = false
    /** Set once every camera permission of the verification gate is granted. */
    var permissionsGranted = false

    @Inject
    lateinit var eventLogger: EventLogger
    lateinit var permissionLauncher: ActivityResultLauncher<String>

    // View binding, only valid between onViewCreated and onDestroyView
    private var _binding: MainScreenBinding? = null
    /**
     * Throws a NullPointerException if read before onViewCreated or after onDestroyView, because
     * _binding is null outside that window.
     */
    val binding get() = _binding!!

    // Flag to determine if navigation should be enabled
    var navigationEnabled: Boolean = true

    // Click handler for the subscription cards of the carousel
    private val carouselListener: (Int) -> Unit = { index ->
        when (index) {
            // Card positions map to ProfileUtils tab constants; any index other than 0, 1 or 2
            // matches no branch and does nothing.
            0 -> {
                navigateToMenuTab(ProfileUtils.subScription)
            }

            1 -> {
                navigateToMenuTab(ProfileUtils.premiumSubscription)
            }

            2 -> {
                navigateToMenuTab(ProfileUtils.creditSubscription)
            }
        }
    }

    /**
     * While navigationEnabled is false the request is dropped silently rather than queued.
     */
    fun navigateToMenuTab(index: Int) {
        if (navigationEnabled) {
            navController.navigate(LikesTabArgs("menu_tab", index))
        }
    }

    /**
     * Three outcomes come from verifyAllowed: true opens the lifestyle screen, false shows the
     * blocked-verification dialog, and null does nothing.
     */
    fun handlePhotoLimit() {
        val isSelfeVerified = homeViewModel.verifyAllowed
        // When verifyAllowed is null, nothing happens: no navigation and no dialog.
        isSelfeVerified?.let { it ->
            if (it) navController.navigate(
                ProfileFragmentDirections.actionProfileToLifestyleFragment())
            else {
                // A null verifyBlockedMessage gives the dialog an empty message rather than skipping it.
                val info = homeViewModel.verifyBlockedMessage ?: ""
                // Every call overwrites the dialog's fields, so the text reflects the current
                // verifyBlockedMessage rather than the text set when the dialog was built.
                photoLimitDialog.let { dialog->
                    dialog.title = "Oops!"
                    dialog.buttonText = "Okay"
                    dialog.onDismiss = { photoLimitDialog.dismiss() }
                    dialog.message = info
                    ProfileUtils.showDialogSafely(dialog, childFragmentManager, "Selfie Verify Failed")
                }
            }
        }

    }

    /**
     * The caller's map is changed in place, since session_id is added to it before it is nested
     * under metadata.
     */
    fun logPlanCardClicked(metaHashMap: HashMap<String, Any?>) {
        try {
            metaHashMap["session_id"] = homeViewModel.sessionId
            // The event is a flat map of event_type, app, occurred_at, metadata and user_id,
            // handed as one payload to sendAnalyticsEvent.
            val payload = HashMap<String, Any?>()
            payload["event_type"] = "plan_card_clicked"
            payload["app"] = resources.getString(R.string.appScheme)
            payload["occurred_at"] =
                ProfileUtils.formatMillisDate(System.currentTimeMillis())
            payload["metadata"] = metaHashMap
            // A missing user id is sent as an empty string rather than as null.
            payload["user_id"] = homeViewModel.userId ?: ""
            homeViewModel.sendAnalyticsEvent(payload)
        } catch (e: Exception) {
            // Any failure while building or sending the event stops here, so a click that triggers
            // logging is not interrupted by an analytics error.
            println(e)
        }
    }

    /**
     * Keeps the dot indicators in step with the carousel: it shows the third dot only when there
     * is a third card, then highlights the dot for the current page.
     */
    fun updateIndicators() {
        // Without premium the carousel has three cards, and with premium it has two, so the third
        // dot is hidden to match.
        if (!homeViewModel.hasPremiumSubscription) {
            binding.buySubscription.indicator3.visibility = View.VISIBLE
        } else {
            binding.buySubscription.indicator3.visibility = View.GONE
        }
        // For example, currentItem 1 marks indicator2 as selected and the other two as unselected;
        // any position other than 0, 1 or 2 leaves the dots unchanged.
        when (binding.buySubscription.viewPager.currentItem) {
            0 -> {
                binding.buySubscription.indicator1.setImageResource(R.drawable.subscription_indicator_selected)
                binding.buySubscription.indicator2.setImageResource(R.drawable.subscription_indicator_unselected)
                binding.buySubscription.indicator3.setImageResource(R.drawable.subscription_indicator_unselected)
            }

            1 -> {
                binding.buySubscription.indicator1.setImageResource(R.drawable.subscription_indicator_unselected)
                binding.buySubscription.indicator2.setImageResource(R.drawable.subscription_indicator_selected)
                binding.buySubscription.indicator3.setImageResource(R.drawable.subscription_indicator_unselected)
            }

            2 -> {
                binding.buySubscription.indicator1.setImageResource(R.drawable.subscription_indicator_unselected)
                binding.buySubscription.indicator2.setImageResource(R.drawable.subscription_indicator_unselected)
                binding.buySubscription.indicator3.setImageResource(R.drawable.subscription_indicator_selected)
            }
        }
    }

    /**
     * Runs from both onViewCreated and onResume, so the verified badge, completion text and
     * warnings refresh each time the screen comes back.
     */
    fun setupMenuItems() {

        // The last argument turns on the row warning. A value under 100 or a null value shows it:
        // for example, 85 gives true, 100 gives false, and null falls through to true.
        var menuItems = arrayListOf(
            MenuItem(binding.getVerified, "Get Verified", R.drawable.menu_getverifed, { handlePhotoLimit() }, (homeViewModel.profileCompletionPercentage?.let { it < 100 }?: true)),
            MenuItem(binding.editProfile, "Edit Profile", R.drawable.menu_icon_edit, { handleEditProfile() }, (homeViewModel.profileCompleteWithoutSelfieFlag?.let { it < 100 }?: true)),
            MenuItem(binding.preferences, "Preferences", R.drawable.menu_icon_preference, { handlePreference() }, false),
            MenuItem(binding.requested, "Your Likes", R.drawable.menu_icon_requested, { navToRequested() }, false),
            MenuItem(binding.recentPass, "Recent Passes", R.drawable.menu_icon_recent_passes, { navToRecentPasses() }, false),
            MenuItem(binding.instagram, "Instagram", R.drawable.menu_icon_instagram, { handleInstagram() }, false),
            MenuItem(binding.helpCenter, "Help Center", R.drawable.menu_help_center, { handleHelpCenter() }, false)
        )
        binding.profileVerified.isVisible = homeViewModel.isVerified()
        binding.percentComplete.text = "${homeViewModel.profileCompleteWithoutSelfieFlag}% profile complete"
        // The Get Verified row is hidden once the user is verified, but its icon, title and click
        // handler are still set below.
        binding.getVerified.root.setVisibility(if (!homeViewModel.isVerified()) View.VISIBLE else View.GONE)
        menuItems.forEach { item ->
            val itemBinding = item.view
            itemBinding.icon.setImageDrawable(ResourcesCompat.getDrawable(resources, item.menuIcon, null))
            itemBinding.title.text = item.menuName
            /** Toggles the warning text */
            itemBinding.menuItemWarning.isVisible = item.showMenuWarning
            // setOnClickListener replaces any earlier listener, so repeated calls to
            // setupMenuItems do not stack handlers.
            itemBinding.root.setOnClickListener {
                item.menuAction.invoke()
            }
        }
    }

    /**
     * Clearing _binding after super releases the view hierarchy while the fragment itself may stay
     * on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Sets dark status bar icons over a white status bar, then refreshes the menu and the dots,
     * which depend on view-model values that may have changed while the screen was away.
     */
    override fun onResume() {
        super.onResume()
        val window = requireActivity().window
        // isAppearanceLightStatusBars = true asks for dark icons, which keeps them readable on the
        // white bar set just below.
        WindowCompat.getInsetsController(window, binding.root).run {
            isAppearanceLightStatusBars = true
        }
        requireActivity().window.apply {
            statusBarColor = ResourcesCompat.getColor(resources, R.color.white, null)
        }
        val pause = homeViewModel.verifyAllowed
        println(pause)
        val resume = homeViewModel.verifyAttemptsLeft
        println(resume)
        val saveInstance = homeViewModel.verifyBlockedMessage
        println(saveInstance)
        // Both calls use binding, which is valid here because onResume runs while the view created
        // in onViewCreated still exists.
        setupMenuItems()
        updateIndicators()
    }

    /**
     * The binding and navController must be assigned first, because the observer, the menu setup
     * and the carousel below all use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = MainScreenBinding.bind(view)
        navController = NavHostFragment.findNavController(this)

        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is registered again when the view is recreated.
        homeViewModel.profileLoadState.observe(viewLifecycleOwner) { isLoaded ->
            if (isLoaded) {
                // This branch only builds the deletion dialog and stores it in dialog; no call
                // here shows it.
                dialog = GenericBottomDialog()
                dialog!!.title = "Account Deletion Successful"
                dialog!!.message = "Your account has been deleted"
                dialog!!.buttonText = "Dismiss"
                dialog!!.onDismiss = {
                    dialog?.dismiss()
                }
            } else {
                // The photo-limit dialog is built only when a personality is set and the photo
                // counts are low. For example, 1 lifestyle photo with 3 profile images qualifies,
                // while 1 lifestyle photo with 4 profile images does not.
                if (homeViewModel.personality.isNotEmpty()
                    && (homeViewModel.lifestylePhotos.size < 2 && homeViewModel.profileImages.size < 4)) {
                    photoLimitDialog = GenericBottomDialog()
                    photoLimitDialog.title = "More photos needed for selection!"
                    if (homeViewModel.lifestylePhotos.size < 2) {
                        photoLimitDialog.message =
                            "To participate in our Lifestyle challenge, please ensure you have a minimum of two lifestyle photos uploaded. Would you like to proceed and add some now?"
                        photoLimitDialog.buttonText = "Add Photos"
                        // Pressing the button both closes the dialog and opens the photo editor,
                        // so the button acts as the call to action, not only as a close.
                        photoLimitDialog.onDismiss = {
                            photoLimitDialog.dismiss()
                            navController.navigate(ProfileFragmentDirections.actionProfileToEditPhotoFragment())
                        }
                        if (!photoLimitShown) {
                            ProfileUtils.showDialogSafely(
                                photoLimitDialog,
                                childFragmentManager,
                                ProfileUtils.commentsSheet)
                            photoLimitShown = true
                        }
                    }
                }
            }
        }

        with(binding) {
            // The avatar takes 36% of the screen height, truncated to an integer; for example, a
            // screen height of 2000 gives 720 px.
            val height = ProfileUtils.screenHeight * 0.36
            profileAvatar.apply {
                // Reassigning layoutParams, rather than only mutating them, makes the view request
                // a new layout with the new height.
                layoutParams = layoutParams.apply {
                    this.height = height.toInt()
                }
            }
            Glide.with(requireContext())
                .load(homeViewModel.avatarUrl)
                .transform(CircleCrop(), CenterCrop())
                .placeholder(R.drawable.background_image_circle)
                .into(profileAvatar)
            profileAvatar.setOnClickListener {
                navController.navigate(ProfileMenuFragmentDirections
                    .actionProfileMenuFragmentToEditProfilePart1Fragment())
            }
            profileName.text = homeViewModel.firstName
            profileVerified.isVisible = homeViewModel.isVerified()
            // Show the Select card or the subscription carousel based on subscription state
            if (homeViewModel.hasSelectSubscription) {
                // Users with Select see only the Select card; everyone else gets the carousel, so
                // indicator and page logic matter only in the second case.
                selectButton.visibility = View.VISIBLE
                buySubscription.root.visibility = View.GONE
            } else {
                selectButton.visibility = View.GONE
                buySubscription.root.visibility = View.VISIBLE
            }
            percentComplete.text = "${homeViewModel.profileCompleteWithoutSelfieFlag}% profile complete"
            selectButton.setOnClickListener {
                // Handle click on select card for new subscriptioners
                navController.navigate(EditProfileFragmentdirections.navigateToSubscriptionHost(0))
            }
            // The menu rows are filled here as well as in onResume, so they show before the first
            // resume.
            setupMenuItems()

            // Prepare data for carousel
            val imageList =
                if (!homeViewModel.hasPremiumSubscription) {
                    // Three card images without premium, two with it, matching the dot count that
                    // updateIndicators shows.
                    listOf(R.drawable.app_select, R.drawable.logo_premium_card, R.drawable.plus_card)
                } else {
                    listOf(R.drawable.app_select, R.drawable.logo_premium_card)
                }

            // Setup adapter and ViewPager
            // The cards' taps go through MenuTabObserver kind 0 (logs the card, then navigateToMenuTab).
            val adapter = RecentPassesAdapter(requireContext(), imageList, MenuTabObserver(this@ProfileMenuFragment, 0))
            buySubscription.viewPager.adapter = adapter
            // Called once directly, because the page callback registered next fires only when a
            // page is selected.
            updateIndicators()

            // Add page change callback to update indicators
            buySubscription.viewPager.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // Each page change recomputes all three dots from currentItem rather than
                    // tracking the previous page.
                    override fun onPageSelected(position: Int) {
                        updateIndicators()
                    }
                })
        }
        // The launcher asks for a single permission string; a grant opens the camera activity, and
        // a refusal shows a long toast and stays on this screen.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    navController.navigate(ProfileFragmentDirections.navigateToCameraActivity())
                } else {
                    Toast.makeText(
                        requireContext(),
                        "Camera permission is required.",
                        Toast.LENGTH_LONG).show()
                }
            }
    }

    /**
     * Users with no preferences saved yet go to the setup tab, and others go to the regular
     * preference tabs.
     */
    private fun handlePreference() {
        if (navigationEnabled) {
            navController.navigate(StartPreferences(
                ProfileUtils.menuTabArgs,
                when {
                    homeViewModel.preference.isEmpty() ->
                        ProfileUtils.preferenceSetupTab

                    else -> ProfileUtils.preferenceTabs
                }))
        }

    }

    /**
     * Like the other handlers here, this one does nothing while navigationEnabled is false.
     */
    private fun handleHelpCenter() {
        if (navigationEnabled) {
            navController.navigate(ProfileMenuFragmentDirections
                .actionRootProfileFragmentToHelpCenterWebViewFragment())
        }
    }

    /**
     * The generated direction takes resources as its argument, so it needs the fragment to be
     * attached when the row is tapped.
     */
    private fun handleInstagram() {
        if (navigationEnabled) {
            navController.navigate(ProfileMenuFragmentDirections
                .actionProfileMenuFragmentToInstagramFragment(resources))
        }
    }

    /**
     * The source argument tells the destination that it was opened from the profile screen.
     */
    private fun handleEditProfile() {
        if (navigationEnabled) {
            navController.navigate(ProfileFragmentDirections
                .actionProfileToFullProfileHostFragment(source = ProfileUtils.profileFragment))
        }
    }
    /**
     * Unlike the handlers above, this one does not check navigationEnabled, so it navigates even
     * when navigation is turned off.
     */
    private fun navToRecentPasses() {
        navController.navigate(ProfileFragmentDirections.actionProfileToPassesFragment(ProfileUtils.profileFragment))
    }
    /**
     * This also ignores navigationEnabled and passes the profile screen as the source, like
     * navToRecentPasses.
     */
    private fun navToRequested() {
        navController.navigate(ProfileFragmentDirections.toYourTracksFragment(ProfileUtils.profileFragment))

    }
}
