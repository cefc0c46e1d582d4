/*
 * Shows the discover feed one profile at a time from the users list in the shared HomeViewModel,
 * and handles like, pass, report, block and reply on that profile. refreshState and checkProfiles
 * choose a path: fetch through loadProfiles, show the out-of-profiles screen, or call
 * renderProfiles. renderProfiles takes the head user as currentProfile and turns its ordered
 * fields into RecyclerViewType rows for a new ProfileAdapter. Like and pass log the ref, remove
 * the head user, send the request through a coroutine object, then re-render and animate.
 * Response, counters and ownInfo live in the activity-scoped HomeViewModel, while binding and the
 * jobs belong to the view lifecycle.
 */
package app.profile

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.google.firebase.messaging.p_2
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.PermissionChecker
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.AdapterActionHandler
import app.animation.FadeAnimationListener
import app.callbacks.HiltBaseFragment
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.PickerResultContract
import app.chat.EventLogger
import app.chat.FileUtils
import app.chat.ProfileUtils
import app.dispatch.CallbackDispatcher
import app.dispatch.MultiHandler
import app.dispatch.TaggedWrapper
import androidx.navigation.NavController
import app.handlers.DialogActionHandler
import app.nav.NavDirectionsFactory
import app.nav.args.BroughtFromArgs
import app.nav.args.ProfileFragmentDirectionsActionProfileFragmentToReportBlockFragment
import androidx.navigation.fragment.NavHostFragment
import app.report.ReportCallback
import app.ui.adapter.ProfileAdapter
import app.ui.binding.ProfileScreenBinding
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.BlockDialog
import app.ui.dialog.ConnectDialog
import app.ui.dialog.ExperiencePopupDialog
import app.ui.dialog.GenericBottomDialog
import app.ui.dialog.RateAppDialog
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.profile.ProfileImageRV
import com.brirafen.app.data.model.profile.ProfileNameRv
import com.brirafen.app.data.model.profile.RecyclerViewType
import com.brirafen.app.ui.SendReplyActivity
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.viewmodels.DiscoverViewModel
import com.brirafen.app.viewmodels.HomeViewModel
import java.io.File
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The injected dialogs are single instances reused across calls, so each show path sets title,
 * message, button text and callbacks again before showing one.
 */
class DiscoverFragment : HiltBaseFragment(2) {
    /**
     * Scoped to this fragment; only renderProfiles uses it, to download the audio prompt file.
     */
    val discoverViewModel: DiscoverViewModel by viewModels()

    /**
     * Activity-scoped, so discoverResponse, ownInfo and the counters outlive this fragment's view,
     * and other screens see the changes made here.
     */
    val homeViewModel: HomeViewModel by activityViewModels()

    /**
     * renderProfiles sets it back to -1 on each initial load.
     */
    var currentIndex = -1

    /**
     * Assigned only in renderProfiles from the head of the users list. openReport, likeProfile,
     * showProfileInfo and showConnectDialog read it, so calling them before the first render
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentProfile: Profile

    @Inject
    lateinit var dataStore: DataStore

    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Set by loadProfiles and never cleared here; onResume treats any non-null value as a fetch
     * already started.
     */
    var fetchJob: Job? = null
    /**
     * Holds only the most recent like, match or pass animation coroutine; an earlier one is
     * replaced without being cancelled.
     */
    var animationJob: Job? = null
    var isFirstShown = false

    /**
     * From API 33 (TIRAMISU) image reads need READ_MEDIA_IMAGES, while older releases use
     * READ_EXTERNAL_STORAGE; the camera is needed on both.
     */
    val requiredPermissions =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        ) else arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    /**
     * Registered in onViewCreated and used there for the notification permission request.
     */
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<Any?>

    /**
     * Replaced by a new ProfileAdapter on every renderProfiles call; stays null until the first
     * render, which the safe calls allow for.
     */
    var adapter: ProfileAdapter? = null

    @Inject
    lateinit var connectDialog: ConnectDialog

    @Inject
    lateinit var reportDialog: GenericBottomDialog

    var likeJob: Job? = null

    var passJob: Job? = null

    var hasNotificationPermission: Boolean? = null
    var hasLocationPermission: Boolean? = null
    /**
     * openSendReply does nothing while this is false.
     */
    var canSendReply = true

    /**
     * Non-null only from onViewCreated to onDestroyView. Every binding!! access assumes it runs
     * inside that window and throws a NullPointerException outside it.
     */
    var binding: ProfileScreenBinding? = null

    lateinit var navController: NavController

    /**
     * When true, refreshState drops the head user before re-checking, and renderProfiles scrolls
     * the new list to the top and then resets the flag.
     */
    var scrollPending = false
    /**
     * Reset to 0 by renderProfiles on an initial load.
     */
    var pageOffset = 0
    /**
     * A non-zero value makes onViewCreated show the name header and log profile_scrolled instead
     * of showing the photo header.
     */
    var restoreScroll = 0

    /**
     * One list instance is handed to every ProfileAdapter. renderProfiles clears and refills it,
     * and onResume replaces the type-4 row in place before notifying the adapter.
     */
    val profileItems = ArrayList<RecyclerViewType>()

    // Like / pass / report entries recorded for this session
    val interactions = ArrayList<HashMap<String, String>>()

    /**
     * Gets a ref for each report, like and pass, including likes stopped by the daily limit.
     */
    val viewedRefs = ArrayList<String>()

    @Inject
    lateinit var outOfLikesDialog: GenericBottomDialog

    @Inject
    lateinit var photoLimitDialog: GenericBottomDialog

    @Inject
    lateinit var experiencePopupDialog: ExperiencePopupDialog

    @Inject
    lateinit var actionSheetDialog: ActionSheetDialog

    @Inject
    lateinit var blockDialog: BlockDialog

    @Inject
    lateinit var rateAppDialog: RateAppDialog

    var photoPickerLauncher: ActivityResultLauncher<Any?>? = null

    @Inject
    lateinit var errorDialog: GenericBottomDialog

    @Inject
    lateinit var retryDialog: GenericBottomDialog

    @Inject
    lateinit var blockProfileDialog: GenericBottomDialog

    @Inject
    lateinit var limitDialog: GenericBottomDialog

    // Explainer dialogs of the first like and the first pass; hasSentLike/hasSentPass cache the
    // stored flags once read.
    var likeProfileDialog = GenericBottomDialog()
    var passProfileDialog = GenericBottomDialog()
    var hasSentLike: Boolean? = null
    var hasSentPass: Boolean? = null

    // Whether the feed's actions (like, pass, notes) may be used; the profile load state sets it.
    var isActionAvailable = true

    /**
     * Does nothing once the view is destroyed, because binding is then null.
     */
    fun scrollToTop() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * A deactivated account hides the feed, the overlays and the out-of-profiles block, shows
     * linearLayout and clears the cached response. Otherwise the flow goes through checkProfiles,
     * after the head user is dropped first if a scroll is pending.
     */
    fun refreshState() {
        if (homeViewModel.isDeactivated()) {
            binding!!.apply {
                recyclerView.visibility = View.GONE
                relativeLayout.visibility = View.GONE
                viewGroup2.visibility = View.GONE
                viewGroup1.visibility = View.GONE
                (payload as p_2).b.visibility =
                    View.GONE
                linearLayout.visibility = View.VISIBLE
            }
            // With the response cleared, the next checkProfiles call fetches again rather than
            // showing stale users.
            homeViewModel.discoverResponse = null
        } else {

            if (scrollPending) {
                homeViewModel.discoverResponse?.let {
                    // The any() guard is needed because removeAt(0) on an empty list throws
                    // IndexOutOfBoundsException.
                    if (it.users.any()) {
                        homeViewModel.discoverResponse?.users?.removeAt(0)
                    }
                }

                // The error state is shown briefly; if checkProfiles renders, renderProfiles hides
                // it again and shows the list.
                showErrorState()
                checkProfiles(true)
            } else {
                checkProfiles(false)
            }

        }
    }

    /**
     * Works as the inverse of showProfileInfo: it shows the header icon and hides the menu icon,
     * name and badge.
     */
    fun showPhotoState() {
        binding!!.apply {
            headerIcon.visibility = View.VISIBLE
            menuIcon.visibility = View.GONE
            textView1.visibility = View.GONE
            verifiedBadge.visibility = View.GONE
        }

    }

    /**
     * Acts on three cases. A null verifyAllowed does nothing. True opens the selfie camera. False
     * shows the blocked message, or an empty message if none was stored.
     */
    fun showSelfieVerifyFailed() {
        val verifyAllowed = homeViewModel.verifyAllowed

        if (verifyAllowed != null) {
            if (verifyAllowed) {
                navController.navigate(
                    NavDirectionsFactory.selfieCameraDirections()
                )
            } else {
                val verifyBlockedMessage = homeViewModel.verifyBlockedMessage ?: ""
                photoLimitDialog.apply {
                    title = "Oops!"
                    buttonText = "Okay"
                    onDismiss = DialogActionHandler(this@DiscoverFragment, 6)
                    message = verifyBlockedMessage
                }
                ProfileUtils.showDialogSafely(
                    photoLimitDialog,
                    childFragmentManager,
                    "Selfie Verify Failed"
                )
            }
        }

    }

    /**
     * Logs the report, stops audio and hands a ReportCallback to homeViewModel before opening the
     * report/block screen for the current ref. The !! throws if no discover response is loaded.
     */
    fun openReport() {
        interactions.add(
            hashMapOf(
                "status" to "report",
                "ref" to currentProfile.general_information.ref
            )
        )
        viewedRefs.add(currentProfile.general_information.ref)
        adapter?.stopAudioPlayback(true)
        homeViewModel.billingHelper = ReportCallback(this, 24)
        homeViewModel.updateReportOptions(homeViewModel.discoverResponse!!.report_options)
        navController.navigate(
            ProfileFragmentDirectionsActionProfileFragmentToReportBlockFragment(
                currentProfile.general_information.ref,
                "Discover"
            )
        )
    }

    /**
     * Picks one of four paths. With no response it fetches with false. With an empty list it shows
     * out-of-profiles if the server already returned no users, and otherwise fetches with true.
     * With a non-empty list it renders, and only in that case is isInitialLoad passed on.
     */
    fun checkProfiles(isInitialLoad: Boolean) {
        if (homeViewModel.discoverResponse == null) {
            loadProfiles(false)
        } else if (homeViewModel.discoverResponse!!.users.isEmpty()) {
            if (homeViewModel.discoverResponse!!.recievedEmptyUsersList) {
                showOutOfProfiles()
            } else {
                loadProfiles(true)
            }
        } else {
            renderProfiles(isInitialLoad)
        }
    }

    fun loadProfiles(isInitialLoad: Boolean) {
        // launchWhenCreated starts the block only once the lifecycle is at least CREATED; the
        // returned job is kept so onResume can tell that a fetch was started.
        fetchJob = lifecycleScope.launchWhenCreated(FetchProfilesCoroutine(this, isInitialLoad))

    }

    /**
     * Hides every content group, including linearLayout and placeholderLayout, so nothing shows
     * until a later state method makes a group visible.
     */
    fun showLoadingState() {
        binding!!.apply {
            recyclerView.visibility = View.GONE
            relativeLayout.visibility = View.GONE
            viewGroup2.visibility = View.GONE
            viewGroup1.visibility = View.GONE
            (payload as p_2).b.visibility =
                View.GONE
            linearLayout.visibility = View.GONE
            placeholderLayout.visibility = View.GONE
        }
    }


    /**
     * Shows the menu icon and name and hides the header icon. The badge follows
     * currentProfile.is_verified, so a profile must be rendered first.
     */
    fun showProfileInfo() {
        binding!!.apply {
            headerIcon.visibility = View.GONE
            menuIcon.visibility = View.VISIBLE
            textView1.visibility = View.VISIBLE
            verifiedBadge.visibility =
                if (currentProfile.is_verified) View.VISIBLE else View.GONE

        }

    }

    /**
     * Of the groups, viewGroup1 is left as the only visible one.
     */
    fun showErrorState() {
        binding!!.apply {
            recyclerView.visibility = View.GONE
            relativeLayout.visibility = View.GONE
            viewGroup2.visibility = View.GONE
            viewGroup1.visibility = View.VISIBLE
            (payload as p_2).b.visibility =
                View.GONE
            linearLayout.visibility = View.GONE
            placeholderLayout.visibility = View.GONE
        }

    }

    /**
     * Logs the like first, so a like stopped by the limit is still in interactions and viewedRefs.
     * The head user is then removed, the local like count goes down by one and the request is
     * sent. A mutual like (a pending reply or a received like) takes the match path; any other
     * like renders the next profile at once.
     */
    fun likeProfile(ref: String) {
        interactions.add(hashMapOf("status" to "like", "ref" to ref))
        viewedRefs.add(ref)

        // With no ownInfo loaded the count is 0, so the limit applies unless a subscription flag
        // is set.
        val daily_likes_left = homeViewModel.ownInfo?.daily_likes_left ?: 0
        // Example: daily_likes_left = 0 with no premium, select or plus subscription shows the
        // dialog and returns. The head user stays and nothing is sent. With 3 likes left the code
        // goes on and the count drops to 2.
        if (daily_likes_left <= 0 && !homeViewModel.hasPremiumSubscription && !homeViewModel.hasSelectSubscription && !homeViewModel.hasPlusSubscription) {
            outOfLikesDialog.apply {
                if (homeViewModel.hasPremiumSubscription) {
                    title = "Out of Likes"
                    message = "You are out of Likes for now. Come back later for more."
                    buttonText = "Okay, got it"
                } else {
                    title = "Out of Likes"
                    message = "You are out of Likes. Come back later or upgrade."
                    buttonText = "Upgrade Now"
                    onDismiss = DialogCallback(this@DiscoverFragment, 4)
                }
            }
            ProfileUtils.showDialogSafely(
                outOfLikesDialog,
                childFragmentManager,
                "Out of Likes Dialog"
            )
            return
        }


        // Removing the head makes the next user first, which is what checkProfiles and
        // renderProfiles read.
        if (homeViewModel.discoverResponse?.users?.any() == true) {
            homeViewModel.discoverResponse?.users?.removeAt(0)
        }
        println("Daily Likes : ${homeViewModel.ownInfo?.daily_likes_left}")

        // Lowers the local copy so the next like checks the new count without a refetch.
        homeViewModel.ownInfo?.let { it.daily_likes_left = it.daily_likes_left - 1 }
        val likeParams = hashMapOf("ref" to ref)
        // ConnectProfileCoroutine gets both the params map and the ref; the request runs once the
        // lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated(ConnectProfileCoroutine(this, likeParams, ref))


        // currentProfile still points to the liked user here, because checkProfiles has not run
        // yet in this call.
        if (currentProfile.reply_id > 0 || currentProfile.has_received_like) {

            // The cached matches and invites responses are cleared so those lists are fetched
            // again with the new connection.
            homeViewModel.notificationCount++
            homeViewModel.combinedMatchesResponse = null
            homeViewModel.invitesResponse = null

            // Example: with reply_id = 5, total connections rise by 1 and pending invitations fall
            // by 1. With reply_id = 0 and has_received_like true, received likes fall by 1
            // instead.
            homeViewModel.ownInfo?.let { it.total_connections_count = it.total_connections_count + 1 }
            if (currentProfile.reply_id > 0) {
                homeViewModel.ownInfo?.let { it.pending_invitations_count = it.pending_invitations_count - 1 }
            } else {
                homeViewModel.ownInfo?.let { it.likes_received_count = it.likes_received_count - 1 }
            }

            // The match path does not call checkProfiles itself; it leaves that to what runs after
            // MatchAnimationCoroutine.
            animationJob = lifecycleScope.launch(
                block = MatchAnimationCoroutine(this, null) as suspend CoroutineScope.() -> Unit
            )

        } else {
            // Renders the new head user before the like animation starts, so the animation plays
            // over the next profile.
            checkProfiles(true)

            animationJob = lifecycleScope.launch(
                block = LikeAnimationCoroutine(this, null) as suspend CoroutineScope.() -> Unit
            )
            lifecycleScope.launchWhenCreated { likeCountCoroutine() }
        }

    }


    /** The match dialog for the profile just liked back: both photos; "send a message" opens the Matches tab. */
    fun showConnectDialog() {
        // Uses the first photo's URL, falling back to the avatar and then to an empty string.
        connectDialog.imageUrl = currentProfile.photos.firstOrNull()?.photo ?: currentProfile.avatar.orEmpty()
        connectDialog.ownImageUrl = homeViewModel.avatarUrl.orEmpty()
        connectDialog.onCancel = { connectDialog.dismiss() }
        connectDialog.onSendMessage = {
            connectDialog.dismiss()
            (parentFragment as? HomeFragment)?.let { it.binding.tabLayout.getTabAt(3)?.select() }
        }
        ProfileUtils.showDialogSafely(connectDialog, childFragmentManager, "Connect Dialog")
    }

    /**
     * Unlike likeProfile, has no limit check: it always logs the pass, removes the head user,
     * sends the request, renders the next profile and starts the pass animation.
     */
    fun passProfile(ref: String) {
        interactions.add(hashMapOf("status" to "pass", "ref" to ref))

        viewedRefs.add(ref)

        if (homeViewModel.discoverResponse?.users?.any() == true) {
            homeViewModel.discoverResponse?.users?.removeAt(0)
        }

        val passParams = hashMapOf("ref" to ref)
        // This request alone adds tab_name; the like request sends only the ref.
        passParams["tab_name"] = "discover"
        // pass() is called directly and does not go through launchWhenCreated like the other
        // requests.
        PassProfileCoroutine(this, passParams, ref).pass()


        checkProfiles(true)

        animationJob = lifecycleScope.launch(
            block = PassAnimationCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        )

    }

    /**
     * Opens SendReplyActivity with request code 99 and passes every argument as an extra, nulls
     * included. onActivityResult reads the same keys back.
     */
    fun openSendReply(
        refId: String?,
        messageType: MessageType,
        question: String?,
        answer: String?,
        answerId: String?,
        questionId: String?,
        audioUrl: String?,
        audioFile: File?,
        image: String?,
        imagePrompt: String?,
        imagePromptId: String?
    ) {
        // Needs both the canSendReply flag and loaded ownInfo; if either is missing the tap is
        // ignored.
        if (canSendReply && homeViewModel.ownInfo != null) {
            val ownInfo = homeViewModel.ownInfo
            // Example: notes_left = 0 with no premium subscription gives the upgrade hint;
            // notes_left = 2 gives the message hint.
            val hint =
                if ((ownInfo?.notes_left ?: 0) <= 0 && !homeViewModel.hasPremiumSubscription) "Upgrade to send Notes"
                else "Add a message"
            val intent = Intent()
            println("reply dialog with message $messageType")
            intent.setClass(requireContext(), SendReplyActivity::class.java)
            intent.putExtra("FROM_DESTINATION", "Discover")
            intent.putExtra("SEND_REPLY_REFID", refId)
            intent.putExtra("SEND_REPLY_ANSWERID", answerId)
            intent.putExtra("SEND_REPLY_QUESTIONID", questionId)
            intent.putExtra("SEND_REPLY_AUDIOURL", audioUrl)
            intent.putExtra("SEND_REPLY_INVITESLEFT", homeViewModel.ownInfo?.notes_left ?: 0)
            intent.putExtra("SEND_REPLY_MESSAGETYPE", messageType.toString())
            intent.putExtra(
                "SEND_REPLY_AUDIOFILEPATH",
                audioFile?.let { Uri.fromFile(it).toString() } ?: ""
            )
            intent.putExtra("SEND_REPLY_QUESTION", question)
            intent.putExtra("SEND_REPLY_ANSWER", answer)
            intent.putExtra("SEND_REPLY_IMAGE", image)
            intent.putExtra("SEND_REPLY_IMAGE_PROMPT", imagePrompt)
            intent.putExtra("SEND_REPLY_IMAGE_PROMPT_ID", imagePromptId)
            intent.putExtra("SEND_REPLY_HINT", hint)
            intent.putExtra("HAS_SELECT_SUBSCRIPTION", homeViewModel.hasSelectSubscription)
            startActivityForResult(intent, 99)
        }
    }

    /**
     * Stops audio before the dialog opens; DialogCallback with 3 gets the dismiss action.
     */
    fun showBlockDialog() {
        adapter?.stopAudioPlayback(true)

        blockProfileDialog.title = "Block"

        blockProfileDialog.message =
            "You can block people anonymously if you don't want to see them in your feed or don't want them to contact you."
        blockProfileDialog.buttonText = "Block Now"
        blockProfileDialog.onDismiss = DialogCallback(this, 3)

        ProfileUtils.showDialogSafely(blockProfileDialog, childFragmentManager, "Block Profile")

    }

    /**
     * Hides the feed and shows viewGroup2, then shows the given drawable resource. The image
     * slides from y = 70 to y = -20 px over 500 ms, and the slide's listener receives the 200 ms
     * fade from opaque to transparent.
     */
    fun showImageAnimation(image: Int) {
        adapter?.stopAudioPlayback(true)

        binding!!.apply {
            recyclerView.visibility = View.GONE
            relativeLayout.visibility = View.GONE
            viewGroup2.visibility = View.VISIBLE
            viewGroup1.visibility = View.GONE
            (payload as p_2).b.visibility =
                View.GONE
            linearLayout.visibility = View.GONE
        }

        val decelerate = AccelerateDecelerateInterpolator()

        // First animation (alpha)
        val alphaAnimation = AlphaAnimation(1f, 0f).apply {
            interpolator = decelerate
            duration = 200
            // The fade carries its own listener, FadeAnimationListener, built with 2.
            setAnimationListener(FadeAnimationListener(this@DiscoverFragment, 2))
        }

        // Second animation (slide)
        val slideUpAnimation = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 70f,
            Animation.ABSOLUTE, -20f
        ).apply {
            duration = 500
            interpolator = decelerate
            // FadeOutListener is given the fade animation along with the fragment.
            setAnimationListener(FadeOutListener(this@DiscoverFragment, alphaAnimation, 0))
        }

        binding!!.apply {
            // getDrawable(id, null) resolves with no theme, so theme attributes in the drawable
            // are not applied.
            imageView1.setImageDrawable(
                imageView1.context.resources.getDrawable(
                    image,
                    null
                )
            )
            imageView1.startAnimation(slideUpAnimation)
        }

    }

    /**
     * Handles only request code 99 from openSendReply. Result 100 sends the note, and result 101
     * logs purchase_notes and opens the purchase flow tagged with discover_tab. Either result
     * needs data to be non-null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 99 && resultCode == 100) {

            if (data != null) {


                val message = data.getStringExtra("SEND_REPLY_MESSAGE")
                val refId = data.getStringExtra("SEND_REPLY_REFID")
                // Throws if the message type extra is missing or not a MessageType constant name.
                val messageType = MessageType.valueOf(
                    data.getStringExtra(
                        "SEND_REPLY_MESSAGETYPE"
                    )!!
                )

                val questionId = data.getStringExtra("SEND_REPLY_QUESTIONID")
                val answerId = data.getStringExtra("SEND_REPLY_ANSWERID")
                val audioUrl = data.getStringExtra("SEND_REPLY_AUDIOURL")
                val image = data.getStringExtra("SEND_REPLY_IMAGE")
                val imagePromptId = data.getStringExtra("SEND_REPLY_IMAGE_PROMPT_ID")
                val fromDestination = data.getStringExtra("FROM_DESTINATION")
                // Handler() binds to the current thread's looper, which is the main thread here.
                val handler = Handler()
                // The send runs 250 ms after the result is delivered, not inside the callback
                // itself.
                handler.postDelayed(
                    SendInviteRunnable(
                        this,
                        refId,
                        message,
                        messageType,
                        answerId,
                        questionId,
                        audioUrl,
                        image,
                        imagePromptId,
                        fromDestination
                    ), 250
                )


            }

        } else if (requestCode == 99 && resultCode == 101) {
            if (data != null) {
                eventLogger.logEvent("purchase_notes")
                navController.navigate(BroughtFromArgs("discover_tab"))
            }

        }
    }


    /**
     * Sets dark status bar icons over a light color. The notice banner shows only when no update
     * is pending. The code recovers from a leftover viewGroup2 overlay, refreshes the adapter once
     * after an upgrade, updates the verify row and consumes the selfie flag.
     */
    override fun onResume() {
        super.onResume()

        val window = requireActivity().window
        WindowInsetsControllerCompat(
            window,
            binding!!.constraintLayout
        ).isAppearanceLightStatusBars = true


        requireActivity().window.statusBarColor = resources.getColor(R.color.f_six, null)

        if (homeViewModel.hasPendingUpdate) {
            binding!!.noticeBanner.visibility = View.GONE
        } else {
            binding!!.noticeBanner.visibility = View.VISIBLE
            binding!!.noticeBanner.setOnClickListener(SimpleClickListener(0))
        }

        // A visible viewGroup2 means the overlay from showImageAnimation is still up. With no
        // fetch started it re-checks profiles; with one started it shows the error state.
        if (binding!!.viewGroup2.visibility == View.VISIBLE) {
            if (fetchJob == null) {
                checkProfiles(true)
            } else {
                showErrorState()
            }
        }

        // isPremiumUser is consumed: it is reset after one full refresh, so later resumes do not
        // redraw again.
        if ((homeViewModel.isPremiumUser) && adapter != null && homeViewModel.discoverResponse?.users?.any() == true) {
            adapter?.let {
                it.notifyDataSetChanged()
                homeViewModel.isPremiumUser = false
            }
        }

        // While isVerified() keeps returning true, showVerifyButton below comes out false. The
        // rebuilt type-4 row then hides self_verify and keeps report_block.
        if (homeViewModel.isVerified()) {
            val profileVerifyIndex = profileItems.indexOfFirst { it.viewType == 4 }
            if (profileVerifyIndex != -1) {
                val showVerifyButton = (homeViewModel.discoverResponse?.show_profile_verify_button ?: true) &&
                        !homeViewModel.isVerified()
                profileItems[profileVerifyIndex] = RecyclerViewType(
                    4, null, null, null, null, null, null, null, null, null,
                    arrayListOf<Pair<String, Boolean>>().apply {
                        add(
                            Pair(
                                "self_verify", showVerifyButton
                            )
                        )
                        add(Pair("report_block", true))
                    },
                    null
                )
                // Only that row is rebound; the other rows and the scroll position stay as they
                // are.
                adapter?.notifyItemChanged(profileVerifyIndex)
            }
        }
        // Consumed the same way: the flag is cleared after one refreshState.
        if (homeViewModel.isSelfieRequired) {
            refreshState()
            homeViewModel.isSelfieRequired = false
        }
    }

    /**
     * Shows the out-of-profiles block and hides the rest. If any photoPaths are stored, it sends
     * one out_of_depth event with the session counters, then resets them so a later call does not
     * send them again.
     */
    fun showOutOfProfiles() {
        binding!!.apply {
            recyclerView.visibility = View.GONE
            relativeLayout.visibility = View.GONE
            viewGroup2.visibility = View.GONE
            viewGroup1.visibility = View.GONE
            (payload as p_2).b.visibility =
                View.VISIBLE
            linearLayout.visibility = View.GONE
        }

        if (!homeViewModel.photoPaths.isNullOrEmpty()) {
            val metadata = HashMap<String, Any?>()
            metadata["session_id"] = homeViewModel.sessionId
            metadata["tab_name"] = "discover"
            metadata["set_of_filters"] = homeViewModel.photoPaths
            metadata["no_of_profiles_in_depth"] = homeViewModel.profilesInDepthCount
            // This field takes its value from notificationCount, which likeProfile raises only on
            // a mutual like.
            metadata["no_of_profiles_liked"] = homeViewModel.notificationCount
            metadata["no_of_profiles_passed"] = homeViewModel.profilesPassedCount
            metadata["no_of_profiles_commented"] = homeViewModel.profilesCommentedCount
            metadata["no_of_profiles_reported"] = homeViewModel.profilesReportedCount
            metadata["no_of_profiles_blocked"] = homeViewModel.profilesBlockedCount
            metadata["app"] = resources.getString(R.string.appScheme)

            val event = HashMap<String, Any?>()
            event["event_type"] = "out_of_depth"
            homeViewModel.userId?.let { event["user_id"] = it }
            event["occurred_at"] = ProfileUtils.formatMillisDate(System.currentTimeMillis())
            event["metadata"] = metadata
            homeViewModel.sendAnalyticsEvent(event)

            // The reset happens only inside this branch, so with no photoPaths the counters are
            // kept.
            homeViewModel.photoPaths = ArrayList()
            homeViewModel.profilesInDepthCount = 0
            homeViewModel.notificationCount = 0
            homeViewModel.profilesPassedCount = 0
            homeViewModel.profilesCommentedCount = 0
            homeViewModel.profilesReportedCount = 0
            homeViewModel.profilesBlockedCount = 0
        }
    }

    /**
     * Cancels the like, pass and animation jobs once state is saved, so they cannot touch views or
     * navigation after that point.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        likeJob?.cancel(null)
        passJob?.cancel(null)
        animationJob?.cancel(null)

    }

    /**
     * Audio stops whenever the fragment leaves the foreground; other callers pass true instead of
     * false.
     */
    override fun onPause() {
        super.onPause()
        adapter?.stopAudioPlayback(false)

    }


    /**
     * binding and navController are set first because the listeners, the permission check and
     * refreshState all use them. The launchers are registered here, before the fragment starts, as
     * registerForActivityResult requires.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ProfileScreenBinding.bind(view)
        this@DiscoverFragment.navController = NavHostFragment.findNavController(this)


        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get a second one.
        homeViewModel.profileLoadState.observe(
            viewLifecycleOwner,
            ObserverFunctionAdapter(StateObserver(0, this), 4)
        )

        // Each DiscoverClickListener gets this fragment plus an int that is different for each
        // view it is set on.
        val viewBinding = binding!!
        viewBinding.actionIcon.setOnClickListener(DiscoverClickListener(this, 2))
        viewBinding.likeButton.setOnClickListener(DiscoverClickListener(this, 3))

        val payload = viewBinding.payload as p_2
        payload.e.setOnClickListener(DiscoverClickListener(this, 4))

        viewBinding.actionButton.setOnClickListener(DiscoverClickListener(this, 5))
        viewBinding.secondaryButton.setOnClickListener(DiscoverClickListener(this, 6))

        notificationPermissionLauncher =
            registerForActivityResult(PickerResultContract(3), MultiHandler(this, 12))


        // The notification prompt opens only when an update is pending and POST_NOTIFICATIONS is
        // not yet granted.
        if (homeViewModel.hasPendingUpdate &&
            PermissionChecker.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) != PermissionChecker.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }


        val instagramReelUrl = homeViewModel.instagramReelUrl
        if (instagramReelUrl.isNullOrEmpty()) {
            (binding!!.payload as p_2).c.visibility =
                View.GONE
        }


        payload.d.setOnClickListener(DiscoverClickListener(this, 7))
        viewBinding.headerIcon.setOnClickListener(DiscoverClickListener(this, 8))
        viewBinding.menuIcon.setOnClickListener(DiscoverClickListener(this, 0))


        // restoreScroll set means the user had scrolled, so the name header is shown again.
        if (restoreScroll != 0) {
            showProfileInfo()
            homeViewModel.trackEvent(
                requireContext(),
                "profile_scrolled",
                tabName = "discover"
            )
        } else {
            showPhotoState()
        }


        viewBinding.tertiaryButton.setOnClickListener(DiscoverClickListener(this, 1))
        // Runs after all listeners are set, since it may render straight away.
        refreshState()

        // Set on every view creation, so homeViewModel holds a callback to the current fragment
        // instance.
        homeViewModel.profileCallback = TaggedWrapper(this, 21)
        photoPickerLauncher = registerForActivityResult(PickerResultContract(3), CallbackDispatcher(this, 13))


    }

    /**
     * Rebuilds the whole list for the head user. It starts from the stored field order or the
     * default one, puts invite first if there is a request, inserts add_detail after story, and
     * maps each known name to rows. Names it does not know are skipped. A type-4 verify/report row
     * always ends the list, and then a new adapter is attached.
     */
    fun renderProfiles(isInitialLoad: Boolean) {
        // Show recycler view and hide error
        binding!!.apply {
            recyclerView.visibility = View.VISIBLE
            relativeLayout.visibility = View.VISIBLE
            viewGroup2.visibility = View.GONE
            viewGroup1.visibility = View.GONE
            (payload as p_2).b.visibility =
                View.GONE
            linearLayout.visibility = View.GONE
        }


        if (isInitialLoad) {
            currentIndex = -1
            pageOffset = 0
        }
        adapter?.stopAudioPlayback(true)
        profileItems.clear()
        // Throws if discoverResponse is null or its user list is empty. checkProfiles only calls
        // this after checking that neither is true.
        currentProfile = homeViewModel.discoverResponse!!.users.first()
        val profileData = currentProfile

        val savedOrder = profileData.discover_profile_order
        // A stored non-empty order is used as the same list object, so the inserts below change
        // the profile's own list. The contains() checks keep a re-render from adding invite or
        // add_detail twice.
        val profileOrder: MutableList<String> = if (savedOrder.isNullOrEmpty()) {
            arrayListOf(
                "name", "photo_1", "audio", "prompt_1", "my_basics", "photo_2", "story",
                "settles", "prompt_2", "photo_3", "old_work", "prompt_3", "photo_4"
            )
        } else {
            savedOrder
        }

        // Put 'invite' first when the profile carries a request
        if (profileData.request_object != null && !profileOrder.contains("invite")) {
            profileOrder.add(0, "invite")
        }

        // profile_viewed is logged once per ref. Rendering the same user again, for example after
        // resume, does not log it a second time.
        if (homeViewModel.lastSearchQuery != profileData.general_information.ref) {
            val viewParams = HashMap<String, Any?>()
            viewParams["session_id"] = homeViewModel.sessionId
            viewParams["tab_name"] = "discover"
            viewParams["app"] = getString(R.string.app_name)
            viewParams["ref_id"] = profileData.general_information.ref
            homeViewModel.trackEvent(
                requireContext(),
                "profile_viewed",
                refId = profileData.general_information.ref,
                tabName = "discover"
            )

            homeViewModel.lastSearchQuery = profileData.general_information.ref

        }


        // Add 'add_detail' after 'story'
        val storyIndex = profileOrder.indexOf("story")
        // Example with the default order: story is at index 6, so add_detail goes to index 7, just
        // before settles.
        if (storyIndex != -1 && !profileOrder.contains("add_detail")) {
            profileOrder.add(storyIndex + 1, "add_detail")
        }

        binding!!.apply {
            textView1.text = profileData.general_information.first_name.toString()
            verifiedBadge.visibility =
                if (profileData.is_verified) View.VISIBLE else View.GONE

        }

        profileOrder.forEach { field ->
            when (field) {
                "invite" -> {
                    if (profileData.request_object != null) {
                        profileItems.add(
                            RecyclerViewType(
                                0, profileData.request_object, null, null, null, null, null, null, null, null, null
                            )
                        )
                    }
                }

                "name" -> {
                    // work and education stay empty strings when partial_work or its fields are
                    // null.
                    val work = StringBuilder()
                    val education = StringBuilder()
                    profileData.partial_work?.let {
                        if (it.work != null) {
                            work.append(it.work)
                        }
                        if (it.education != null) {
                            education.append(it.education)

                        }

                    }
                    // The name section adds two rows with the same data, one with type 12 and one
                    // with type 1.
                    val name = ProfileNameRv(
                        profileData.general_information.first_name.orEmpty(),
                        profileData.general_information.age.toString(),
                        profileData.is_verified,
                        work.toString(),
                        education.toString(),
                        true
                    )

                    profileItems.add(
                        RecyclerViewType(12, null, name, null, null, null, null, null, null, null, null)
                    )

                    val headerName = ProfileNameRv(
                        profileData.general_information.first_name.orEmpty(),
                        profileData.general_information.age.toString(),
                        profileData.is_verified,
                        work.toString(),
                        education.toString(),
                        true
                    )

                    profileItems.add(
                        RecyclerViewType(1, null, headerName, null, null, null, null, null, null, null, null)
                    )
                }

                "photo_1" -> {
                    if (profileData.photos.isNotEmpty()) {
                        // Only the first photo row gets userDistanceAndFaith; photos 2–4 pass an
                        // empty string.
                        val imageRv = ProfileImageRV(
                            profileData.photos[0].photo.orEmpty(),
                            profileData.userDistanceAndFaith,
                            profileData.photos[0].prompt.orEmpty(),
                            profileData.photos[0].prompt_id.orEmpty()
                        )
                        profileItems.add(
                            RecyclerViewType(2, null, null, imageRv, null, null, null, null, null, null, null)
                        )
                    }
                }

                "audio" -> {
                    if (profileData.audio_prompt != null) {
                        profileItems.add(
                            RecyclerViewType(
                                6, null, null, null, profileData.audio_prompt, null, null, null, null, null, null
                            )
                        )
                    }
                }

                "prompt_1" -> {
                    // A question_id of 0 counts as no prompt, so that slot gets no row.
                    if (!profileData.icebreakers.isNullOrEmpty() && profileData.icebreakers!![0].question_id != 0) {
                        profileItems.add(
                            RecyclerViewType(
                                9, null, null, null, null, profileData.icebreakers!![0], null, null, null, null, null
                            )
                        )
                    }
                }

                "my_basics" -> {
                    val basicList = ProfileUtils.getGeneralInfoItems(profileData)

                    profileItems.add(
                        RecyclerViewType(3, null, null, null, null, null, basicList, null, null, null, null)
                    )
                }

                "photo_2" -> {
                    // photo_N needs at least N photos. Example: with 2 photos, photo_1 and photo_2
                    // give rows while photo_3 and photo_4 are skipped. The !! on the URL throws if
                    // that photo has none.
                    if (profileData.photos.isNotEmpty() && profileData.photos.size >= 2) {
                        val imageRv = ProfileImageRV(
                            profileData.photos[1].photo!!,
                            "",
                            profileData.photos[1].prompt.orEmpty(),
                            profileData.photos[1].prompt_id.orEmpty()
                        )
                        profileItems.add(
                            RecyclerViewType(2, null, null, imageRv, null, null, null, null, null, null, null)
                        )
                    }
                }

                "story" -> {
                    // A null or empty story adds no row.
                    profileData.story?.takeIf { it.isNotEmpty() }?.let {
                        profileItems.add(
                            RecyclerViewType(
                                13, null, null, null, null, null, null, null, null, null, null, profileData.story
                            )
                        )
                    }
                }

                "add_detail" -> {
                    // The add_detail row is built from the viewer's own info, not from the shown
                    // profile, and is skipped when ownInfo is null.
                    homeViewModel.ownInfo?.let {
                        val ownInfoList = ProfileUtils.getOwnInfoChecklist(it)
                        profileItems.add(
                            RecyclerViewType(10, null, null, null, null, null, null, null, ownInfoList, null, null)
                        )
                    }
                }

                "settles" -> {
                    profileData.general_information.settle?.name?.takeIf { it.isNotEmpty() }?.let {
                        profileItems.add(
                            RecyclerViewType(
                                8, null, null, null, null, null, null, null, null,
                                profileData.general_information.settle!!.name, null
                            )
                        )
                    }
                }

                "prompt_2" -> {
                    if (profileData.icebreakers != null && profileData.icebreakers!!.size >= 2 && profileData.icebreakers!![1].question_id != 0) {
                        profileItems.add(
                            RecyclerViewType(
                                9, null, null, null, null, profileData.icebreakers!![1], null, null, null, null, null
                            )
                        )
                    }
                }

                "photo_3" -> {
                    if (profileData.photos.isNotEmpty() && profileData.photos.size >= 3) {
                        val imageRv = ProfileImageRV(
                            profileData.photos[2].photo!!,
                            "",
                            profileData.photos[2].prompt.orEmpty(),
                            profileData.photos[2].prompt_id.orEmpty()
                        )
                        profileItems.add(
                            RecyclerViewType(2, null, null, imageRv, null, null, null, null, null, null, null)
                        )
                    }
                }

                "old_work" -> {
                    // When old_work_v1 is present, the rows come from getWorkEducationItems on the
                    // whole profile.
                    if (profileData.old_work_v1 != null) {
                        val oldWorkList = ProfileUtils.getWorkEducationItems(profileData)
                        profileItems.add(
                            RecyclerViewType(5, null, null, null, null, null, null, oldWorkList, null, null, null)
                        )
                    }
                }

                "prompt_3" -> {
                    if (profileData.icebreakers != null && profileData.icebreakers!!.size >= 3 && profileData.icebreakers!![2].question_id != 0) {
                        profileItems.add(
                            RecyclerViewType(
                                9, null, null, null, null, profileData.icebreakers!![2], null, null, null, null, null
                            )
                        )
                    }
                }

                "photo_4" -> {
                    if (profileData.photos.isNotEmpty() && profileData.photos.size >= 4) {
                        val imageRv = ProfileImageRV(
                            profileData.photos[3].photo!!,
                            "",
                            profileData.photos[3].prompt.orEmpty(),
                            profileData.photos[3].prompt_id.orEmpty()
                        )
                        profileItems.add(
                            RecyclerViewType(2, null, null, imageRv, null, null, null, null, null, null, null)
                        )
                    }
                }
            }
        }

        val photoList = ArrayList<Pair<String, Boolean>>()

        // If there is no response the flag defaults to true. The verify entry still shows only for
        // an unverified viewer.
        val showDiscoverButton = homeViewModel.discoverResponse?.show_profile_verify_button ?: true
        val showVerifyButton = showDiscoverButton && !homeViewModel.isVerified()
        photoList.add(
            Pair(
                "self_verify", showVerifyButton
            )
        )
        photoList.add(
            Pair("report_block", true)
        )

        // Verify / report actions row goes last
        profileItems.add(
            RecyclerViewType(4, null, null, null, null, null, null, null, null, null, photoList)
        )


        // A profile that already sent a reply (reply_id > 0) gets the match icon instead of the
        // like icon, which fits likeProfile treating that like as a match.
        val likeImage = if (profileData.reply_id > 0) {
            R.drawable.discover_match

        } else {
            R.drawable.discover_like
        }

        binding!!.apply {
            (likeButton as ImageView).setImageDrawable(
                resources.getDrawable(
                    likeImage,
                    null
                )
            )

        }


        binding!!.apply {
            recyclerView.setLayoutManager(
                LinearLayoutManager(recyclerView.context)
            )

            // The new adapter gets the shared profileItems list, and its actions go through
            // AdapterActionHandler.
            adapter = ProfileAdapter(
                context = recyclerView.context,
                viewList = (profileItems),
                showActions = true,
                listener = AdapterActionHandler(this@DiscoverFragment, 24)
            )
            adapter?.stopAudioPlayback(true)
            // Each render with an audio URL downloads into a new file named with the current time,
            // so files from different renders do not clash. The observer gets the RecyclerView and
            // the file when the download finishes.
            if (!profileData.audio_prompt?.audio_url.isNullOrEmpty()) {
                val audioFile = FileUtils.createFile(
                    requireContext(),
                    "DownloadedAudio${Date().time}"
                )
                val audioPath = audioFile.getPath()

                discoverViewModel.downloadAudio(
                    profileData.audio_prompt!!.audio_url!!,
                    audioPath
                ).observe(
                    viewLifecycleOwner,
                    ObserverFunctionAdapter(
                        AudioDownloadObserver(this@DiscoverFragment, recyclerView, audioFile, 0),
                        4
                    )
                )
            }

            recyclerView.setAdapter(adapter)

            // Clearing first keeps repeated renders from stacking more than one ScrollTracker on
            // the same RecyclerView.
            recyclerView.clearOnScrollListeners()

            recyclerView.addOnScrollListener(ScrollTracker(this@DiscoverFragment))

            // Animate the RecyclerView only on an initial load
            if (isInitialLoad) {
                val slideUpAnimation = AnimationUtils.loadAnimation(
                    recyclerView.context, R.anim.slide_up
                )
                // The slide-up plays only on initial loads; re-renders after like or pass rely on
                // their own animation coroutines.
                recyclerView.startAnimation(slideUpAnimation)
            }

            if (scrollPending) {
                // The previous scroll position would otherwise carry over to the next profile's
                // list.
                recyclerView.scrollToPosition(0)
                scrollPending = false
            }

            // Keep no recycled views of item type 2
            recyclerView.recycledViewPool.setMaxRecycledViews(2, 0)

        }


    }

    /**
     * After binding is cleared, any later binding!! call from a callback throws. The jobs are
     * cancelled here too so they stop with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        likeJob?.cancel(null)
        passJob?.cancel(null)
        animationJob?.cancel(null)
    }

}
