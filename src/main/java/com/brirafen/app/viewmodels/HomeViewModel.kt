package com.brirafen.app.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prompts.PromptCallback
import com.brirafen.app.R
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Image
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.discover.ReportOption
import com.brirafen.app.data.response.home.edit_profile.IcebreakerQuestion
import com.brirafen.app.data.response.home.edit_profile.ImagePrompts
import com.brirafen.app.data.response.login.VerifyOtpResponse
import androidx.fragment.app.Fragment
import app.ui.dialog.GenericTwoButtonDialog
import com.brirafen.app.data.response.discover.Setting
import com.brirafen.app.data.response.home.DiscoverResponse
import com.brirafen.app.data.response.home.InvitesResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.home.RecentPassResponse
import com.brirafen.app.data.response.home.chat.CombinedMatchesResponse
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.data.response.imageInappropriate.InappropriateImageResponse
import com.brirafen.app.data.response.login.PhoneCode
import com.brirafen.app.data.response.select.SelectListResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.google.firebase.auth.FirebaseAuth
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.collect
import app.dispatch.TaggedWrapper
import app.refs.FragmentRef
import app.profile.ui.ProfileEventHandler
import app.onboarding.ImageFetchFlow
import kotlinx.coroutines.launch
import app.chat.ProfileUtils
import java.io.File

/**
 * Shared home-screen state. The profile argument only seeds profileLiveData; it is not kept as a
 * separate field.
 */
class HomeViewModel(profile: Profile,
    val repository: Repository) : ViewModel() {

    // ---------------- Profile ----------------
    var profileRequest: TaggedWrapper? = null
    val profileLoadState = MutableLiveData<Boolean>()
    /** Set by a screen whose profile load failed; cleared when it retries. */
    var isError = false
    /** Whether a screen is loading its list (ProgressBarUtils.setLoading). */
    val loadingData = MutableLiveData<Boolean>()
    /**
     * Holds a value from construction, so a new observer gets the constructor profile at once.
     */
    val profileLiveData = MutableLiveData(profile)
    var isLoadingProfile = false
    var profileState: String? = null
    var ownInfo: OwnInfo? = null

    // ---------------- Auth ----------------
    var instagramReelUrl: String? = null
    var phoneNumber: String? = null
    var verificationStatus: String? = null
    var sessionToken: String? = null
    var lastLoginDate: String? = null
    var ref: String? = null
    /**
     * Empty until assigned; trackEvent sends whatever is here, so earlier events carry an empty
     * session_id.
     */
    var sessionId: String = ""
    var mandatoryUpdate: Boolean = false

    // ---------------- Verification ----------------
    var isVerificationPending: Boolean = false
    var verificationAttempts: Int = 0
    var retryCount: Int = 0

    //------------Subscription-----------
    val subscriptionLiveData = MutableLiveData<ApiResponse<*>?>()
    val tabHistory = ArrayList<String>()

    var hasSubscription: Boolean = false

    //---------Profile Completeness-------
    var profileCompletionPercentage: Int? = null
    var requestCount = 0
    var profileCompleteWithoutSelfieFlag: Int? = null

    // ---------------- Pagination ----------------
    var currentPage: Int = 1
    var canMakeAudioCall: Boolean = false
    var canMakeVideoCall = false
    var isFirstPageLoaded = true

    // ---------------- Phone ----------------
    var phoneCodes: List<PhoneCode> = listOf(
        PhoneCode("+91", "IN", 1, false, "India", 10, 11)
    )
    /**
     * -1 means nothing has been chosen yet; valid indices start at 0.
     */
    var selectedPhoneCodeIndex: Int = -1
    /**
     * Built once at construction; changing selectedPhoneCodeIndex does not recompute it.
     */
    var phoneCodePrefix: String = "${ProfileUtils.toFlagEmoji("IN")} +91"
    var minPhoneLength: Int = 10
    var maxPhoneLength: Int = 11

    // ---------------- User Input ----------------
    var mobileNumber: String = ""
    var firstName: String? = null
    var lastSearchQuery: String = ""
    var gender = ""

    // ---------------- Events ----------------
    var verifyAttemptsLeft: Int? = 0
    var eventParams: HashMap<String, Any?> = HashMap()

    //-----------ProfileSuggestions----------
    var profileSuggestions: List<ReportOption> by ::reportOptions

    // ---------------- AppSetting ----------------
    var appSetting: Setting?= null

    var selectList: SelectListResponse? = null
    /** Select profiles may be opened without a Select subscription (an unlock was granted). */
    var isSelectUnlocked = false
    var isSelfieRequired = false
    var isTermsAccepted = true
    var isFirstInviteLoaded = true
    var isFirstMatchesLoaded = true
    var promptCallback: PromptCallback? = null
    /** The chat channel list last reported by the realtime connection. */
    var currentList: List<String> = emptyList()

    // ---------------- Discover ----------------
    var discoverResponse: DiscoverResponse? = null
    var discoverCardsList: MutableList<Image> = arrayListOf()
    var discoverCards : ProfileEventHandler? = null
    var isDiscoverEnabled = true
    var discoverCount = MutableLiveData<Int>(0)
    var discoverList : List<Profile> = emptyList()
    var hasMoreDiscover: Boolean = false

    // ---------------- Invites ----------------
    val inviteCountLive = MutableLiveData<Int>(0)
    var requestedMatches: List<Profile> = emptyList()
    var recentPasses: List<Profile> = emptyList()
    var pendingInvites: List<Profile> = emptyList()
    var sentInvites: List<Profile> = emptyList()
    var receivedRequests: MutableList<Profile> = ArrayList()
    var loadedInvites: List<Profile> = ArrayList()
    var loadedRecentPasses: List<Profile> = ArrayList()
    var pendingDiscoverCount: Int = 0
    var matchesTabCount: Int = 0
    var hasMoreInvites: Boolean = false
    var canPlayTrivia: Boolean = false
    var inviteCount = 0
    var matchesPage = 0
    var recentPassResponseNext: RecentPassResponse? = null
    var recentPassResponse: RecentPassResponse? = null
    var invitesResponse: InvitesResponse? = null

    /** Drops a blocked member's like or note from the Likes tab's cached lists, as a block prunes Discover and Select. */
    fun dropBlocked(ref: String) = invitesResponse?.let { cached ->
        listOf(cached.invites, cached.users).forEach { list -> list.removeAll { it.general_information.ref == ref } }
    }
    var pendingInviteState: (() -> Unit)? = null
    var inviteRequest: TaggedWrapper? = null
    var recentPassRequest: TaggedWrapper? = null
    var matchesRequest: FragmentRef? = null
    var fragmentRef: FragmentRef? = null
    var requestPageIndex = 0
    var selectedTabIndex =0
    var combinedMatchesResponse: CombinedMatchesResponse? = null

    //---------------paging size----------
    var pageSize = 2

    // ---------------- Notifications ----------------
    var notificationCount: Int = 0
    var isNotificationsEnabled: Boolean = false
    var notificationItems: List<com.brirafen.app.data.response.pubnub.NotificationData>? = null

    //-------------Images----------
    var imageList: MutableList<IcebreakerQuestion>? = null
    var selfieCount:Int= 0
    var imageFetchFlow: ImageFetchFlow? = null

    //---------Paymant-----------
    var hasPremiumSubscription: Boolean = false
    var isPaymentSuccessLoaded: Boolean = false
    var purchaseLoader : ((Any?) -> Unit)? = null

    //--------------1st launch----------
    var usePresignedUrl = false
    var hasShownTutorial: Boolean = false

    var uploadFile: File? = null
    var gesturePoseUrl: String? = null
    var imageUploadCount: Int = 0

    //-----------Profile Likes-----------
    /** The selfie verification message (own_info); shown when a selfie check failed. */
    var verifyBlockedMessage: String? = null

    /** The edit screens' name for the draft: their edits go into it and are saved from it. */
    var selfProfile: SelfProfileResponse? by ::selfProfileDraft
    var selfProfileResponse: SelfProfileResponse? = null
    var selfProfileDraft: SelfProfileResponse? = null
    var hideFirstNameEnabled: Boolean = false

    var selfProfileRequest: FragmentRef? = null
    var settingsLoader: ImageFetchFlow? = null
    var billingHelper: Any? = null

    //-----------Premium Plan----------
    var premiumLoader: ImageFetchFlow? = null
    var premiumPlanCount: Int = 0

    //-----------Plus Subscription ----------
    var plusSubscriptionRequest: ((List<android.net.Uri>, List<String>) -> Unit)? = null
    var hasPlusSubscription: Boolean = false

    //-----------Select Subscription ----------
    var hasSelectSubscription: Boolean = false

    //-----------Use Subscription & Notes ----------
    var subscriptionAndNotes : SubscriptionAndNotesResponse? = null

    var previousTab: String? = ""

    //-----------Search Filter ----------
    var searchText: String = ""
    var savedFilters: List<com.brirafen.app.data.response.select.SearchFilters>? =null

    var isSelfieVerified: Boolean = false


    //-------Image Inapropriate-------
    var selectedImages = ArrayList<String>()
    var inappropriateImageResponse: InappropriateImageResponse? = null

    //-----------Blocked User ----------
    var blockedUsers: List<Profile>? = null

    var isOnboarding: Boolean = false
    var isSearchable: Boolean = true
    var isTerminated: Boolean = false

    /**
     * Obtained once when the ViewModel is created, not on each use.
     */
    var firebaseAuth : FirebaseAuth = FirebaseAuth.getInstance()

    /**
     * Builds one analytics event and hands it off. Example: eventName "open" with tabName "home"
     * and no refId gives metadata holding only session_id, app and tab_name.
     */
    fun trackEvent(
        context: Context,
        eventName: String,
        refId: String? = null,
        tabName: String? = null
    ) {
        // METADATA
        val metadata = hashMapOf<String, Any?>(
            "session_id" to sessionId,
            "app" to context.getString(R.string.appScheme)
        ).apply {
            // Null arguments are left out instead of being sent as keys with null values.
            tabName?.let { put("tab_name", it) }
            refId?.let { put("ref_id", it) }
        }

        // MAIN EVENT
        val event = hashMapOf<String, Any?>(
            "event_type" to eventName
        ).apply {
            // user_id is omitted until updateOwnInfo has set userId.
            userId?.let { put("user_id", it) }
            // The timestamp is taken when the event is built, not when it is sent.
            put("occurred_at", ProfileUtils.formatMillisDate(System.currentTimeMillis()))
            put("metadata", metadata)
        }

        sendAnalyticsEvent(event)
    }

    fun sendAnalyticsEvent(

        params: HashMap<String, Any?>
    ) {
        // Runs in viewModelScope, so trackEvent returns before the send finishes, and a send still
        // running is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.sendEvent(params)
        }
    }

    /**
     * Three states count as deactivated; null or any other state returns false. The comparison is
     * exact and case-sensitive.
     */
    fun isDeactivated(): Boolean {
        return profileState == "deactivated"
                || profileState == "pending_deactivated"
                || profileState == "disapproved_deactivated"
    }

    /**
     * Only the exact string "verified" passes; null returns false.
     */
    fun isVerified(): Boolean {
        return verificationStatus == "verified"
    }

    /**
     * ownInfo is replaced even with null, but a null info leaves every copied field below at its
     * previous value.
     */
    fun updateOwnInfo(info: OwnInfo?) {
        this.ownInfo = info
        info?.let {
            // Fields are overwritten one by one; fields not listed here, such as bio and
            // isPhoneVerified, are left untouched.
            this.userId = it.user_id
            this.ref = it.ref
            this.profileState = it.profile_state
            this.zendeskUrl = it.zendesk_url
            this.firstName = it.first_name
            this.avatarUrl = it.avatar
            this.verificationStatus = it.verification_status
            this.profileCompletionPercentage = it.percentage_profile_complete
            this.profileCompleteWithoutSelfieFlag = it.profile_complete_without_selfie
            this.hasSubscription = it.has_subscription
            this.hasPremiumSubscription = it.has_premium_subscription
            this.hasPlusSubscription = it.has_plus_subscription
            this.hasSelectSubscription = it.has_select_subscription
            this.hideFirstNameEnabled = it.hide_first_name

        }
    }

    //---------Own Profile-------------
    var useFaceRecognition = false
    var applicationStage: String? = null
    var userId: Int? = null
    var avatarUrl: String? = null
    var bio: String? = null
    var isPhoneVerified: Boolean = false
    var isEmailSubscribed: Boolean = true
    var previousSearchText: String? = null
    var verifyAllowed: Boolean? = null
    var emailRequest: FragmentRef? = null
    var zendeskUrl: String? = null
    var photoCount: Int = 0
    var multiImageUploadEnabled: Boolean = false
    var photoPaths = ArrayList<String>()
    var isUploadingImage: Boolean  = false
    var isPremiumUser: Boolean = false
    var profileImages: MutableList<ImagePrompts> = ArrayList()

    // Used by the subscription screens (subs)
    /** Plan lists and their store details kept for the pricing screens; empty until filled. */
    var plusPlans: List<com.brirafen.app.data.response.subscriptions.SubscriptionItem> = emptyList()
    var premiumPlans: List<com.brirafen.app.data.response.subscriptions.SubscriptionItem> = emptyList()
    var selectPlans: List<com.brirafen.app.data.response.subscriptions.SubscriptionItem> = emptyList()
    var plusProductDetails: List<com.android.billingclient.api.ProductDetails> = emptyList()
    var premiumProductDetails: List<com.android.billingclient.api.ProductDetails> = emptyList()
    var selectProductDetails: List<com.android.billingclient.api.ProductDetails> = emptyList()

    /** Set by the screen on show; run by whoever refreshes the profile or completes a purchase. */
    var onProfileRefresh: (() -> Unit)? = null
    var onPurchaseCompleted: (() -> Unit)? = null

    /** State of the running store purchase, for the pricing screen to observe. */
    val purchaseStatus = MutableLiveData<ApiResponse<*>?>()

    /** The signed-in user's id as text, each time it is posted. */
    val userIdUpdates = MutableLiveData<String>()

    /** trial: a trial is offered; update: own info must be fetched again; handleACK: purchases wait to be acknowledged. */
    var trial: Boolean = false
    var update: Boolean = false
    var handleACK: Boolean = false

    // State SplashActivity saves and restores, and that its start-up handlers fill (di)
    var adid: String? = null
    var mandatory: Boolean = false
    var usePubnub: Boolean = false
    var pubnubToken: String? = null
    var fcmToken: String? = null
    var pubnubChannelGroup: List<String>? = emptyList()
    var channelList: List<String> = emptyList()
    var selfieCompressionSize: Int = 0
    var authToken: String? = null
    var useFirebaseFaceRecognition: Boolean = false
    var supportUrl: String? = null
    var isAppLaunching: Boolean = true
    var showSupport: Boolean = false
    var selfieVerificationAllowed: Boolean? = null
    var selfieVerificationMessage: String? = null
    var canConnectToSocket: Boolean = false
    var instagramReelWebpageURL: String? = null
    var isUnknownAsn: Boolean = false
    var gestureVerifyImage: File? = null
    var selfieGesture: String? = null
    var attemptsLeft: Int? = null
    var checkLocation: Boolean = true
    var askPermission: Boolean = false
    var isLocationPermissionGranted: Boolean = false
    var checkFirebaseSignIn: Boolean = false
    var checkNotification: Boolean = false
    /** Selected page of the home pager; 2 is invitations and likes, 3 messages. */
    val viewPagerPosition = MutableLiveData(0)
    var canSendMessage: Boolean = false
    var linkedConnectScrollPosition: Int = 0
    var linkedConnectionCurrentPage: Int = 0
    var refreshRecentPass: Boolean = true
    var showRecentPassShimmer: Boolean = true
    var clearField: Boolean = false
    var userSettings: Setting? = null
    var updateSettingHashMap: HashMap<String, Any>? = null
    val cashFreeWebOrderId = MutableLiveData<String?>()
    var viewProfile: Profile? = null
    var reportOptions: List<ReportOption> = emptyList()
    var imagesUpdated: Boolean = false
    /** The activity, kept while it is alive, for screens that need it. */
    var activityRef: FragmentRef? = null
    /** Order id of the last payment; call() alone reports a payment without one (failed). */
    var paymentResult: SingleLiveEvent<String>? = SingleLiveEvent()
    /** Channel of the chat that is open, if any. */
    var currentChat: String? = null
    var manageSubscriptionRef: FragmentRef? = null
    var buySubscriptionRef: FragmentRef? = null
    /** Set to true when the server asks the open chat to reload its messages. */
    val refreshEvent = MutableLiveData<Boolean>()

    /** Fetches own info again; on success the fields are updated and profileLoadState gets true. */
    fun refreshOwnInfo() {
        viewModelScope.launch {
            repository.getOwnInfo().collect { response ->
                if (response is ApiResponse.Success) {
                    updateOwnInfo(response.data)
                    profileLoadState.value = true
                }
            }
        }
    }

    /** Set while a UPI mandate is being started / when the purchase renews a plan; nothing sets them yet. */
    var isInitiatingEmandate: Boolean = false
    var isRenewal: Boolean = false

    /** The PhonePe screen's callback for the order request's progress (true while it runs). */
    var paymentOrderCallback: ((Any?) -> Unit)? = null

    /** Order and payment awaiting confirmation; cleared once the plan is active. */
    var pendingOrderId: String? = null
    var pendingPaymentId: String? = null

    /** Screens refresh their data on the next show. */
    var shouldRefresh: Boolean = false

    /** What the note-pack screen does with a Cashfree order id once the checkout ends. */
    var cashfreeResultCallback: ((Any?) -> Unit)? = null

    // login/onboarding screens (nav)
    /** OTP countdown deadline (elapsedRealtime); 0 means no countdown has started. */
    var lastSyncTime: Long = 0L
    /** Shows the wrong-code message on the OTP screen. */
    var hideFirstName: Boolean = false
    /** The OTP screen was reached from sign-up (leaves through the finish-login action). */
    var isSignUp: Boolean = false
    /** Retry flag sent with the OTP request from the continue button. */
    var isRetry: Boolean = false
    /** A wrong OTP was entered. */
    var otpVerifyFailed: Boolean = false
    /** Set after login when the server allows it (VerifyOtpResponse.can_send_competitor_data). */
    var canSendCompetitorData: Boolean = false
    /** Sign-up form entries; cleared when the user goes back to change the phone number. */
    var profileName: String = ""
    var firstNameInput: String = ""
    var emailInput: String = ""
    var genderInput: String = ""
    var profileIdProposal: String = ""
    var birthdayDay: Int = -1
    var birthdayMonth: Int = -1
    var birthdayYear: Int = -1
    /** Short messages the onboarding screens show as toasts. */
    val toastMessage = MutableLiveData<String>()
    /** Photo slots of the onboarding photo step (OnboardingFragment's argument). */
    var maxFormatsImage: Int = 6
    /** Set by OnboardingFragment: opens the upload step for a photo slot / marks it uploaded. */
    var triggerUploadImageFromOnBoarding: ((Int) -> Unit)? = null
    var onUploadSuccessFromOnBoarding: ((Int) -> Unit)? = null
    /** Fields handed to the onboarding upload step. */
    var UploadImageFieldsForShare: android.os.Parcelable? = null
    /** The account's gender as the login / onboarding answers give it. */
    var cachedUserId: String? = null
    /** Discover filters the last preference change touched ("distance", "age"). */
    var changedDiscoverFilters: ArrayList<String>? = null

    // ---- used by the home tabs (app/profile, HomeFragment) ----
    /** Position of the selected home tab; previousTabIndex is written on every tab change. */
    val selectedTab = MutableLiveData<Int>()
    val previousTabIndex = MutableLiveData<Int>()
    /** The tab screens, set when the home pager creates them; a reselected tab scrolls to the top. */
    var homeTab: app.profile.DiscoverFragment? = null
    var selectTab: app.profile.SelectFragment? = null
    var likesTab: app.profile.InvitesFragment? = null
    var matchesTab: app.profile.MatchesFragment? = null
    /** Note packs offered by getSubscriptionAndNote, and their Play products in the same order. */
    var extraNotesPlans: List<com.brirafen.app.data.response.subscriptions.SubscriptionItem> = emptyList()
    var extraNotesProductDetails: List<com.android.billingclient.api.ProductDetails> = emptyList()
    /** Reloads a screen's content; set by the screen that can be refreshed, null otherwise. */
    var resumeHandler: ResumeHandler? = null
    var refreshCallback: ResumeHandler? = null

    fun interface ResumeHandler {
        fun resumeFragment()
    }

    /** Counters of the current feed session, sent with the out_of_depth event and then reset. */
    var profilesInDepthCount = 0
    var profilesLikedCount = 0
    var profilesPassedCount = 0
    var profilesCommentedCount = 0
    var profilesReportedCount = 0
    var profilesBlockedCount = 0
    /** Profiles received by Discover so far. */
    var loadedProfileCount = 0
    /** An app update is pending (Discover then hides its notice banner). */
    var hasPendingUpdate = false
    /** Discover's handle, set while the Discover tab's view exists. */
    var profileCallback: Any? = null
    /** The select list changed (a profile was acted on) and Select must redraw it. */
    var selectListChanged = false
    /** The upgrade offers are hidden; the Likes tab then treats the user as premium. */
    var hidePremiumUpgrade = false
    /** Filters of the current Select search, sent with Select's out_of_depth event. */
    var selectedFilters: Any? = null
    /** Select's list-state handler, set while the Select tab's view exists. */
    var selectListState: Any? = null

    /** The member's personality answers, lifestyle photos and saved preferences (own-profile menu). */
    var personality: List<String> = emptyList()
    var lifestylePhotos: List<Image> = emptyList()
    var preference: List<String> = emptyList()

    /** Trivia can be started from chats. */
    val triviaEnabled get() = isTriviaMode

    /** The recent-passes and your-likes lists; reporting a member there removes them from it. */
    var passedResponse: RecentPassResponse? by ::recentPassResponseNext
    var requestedResponse: RecentPassResponse? = null
    /** The passed list was edited on this device (a member acted on) and is no longer the server's copy. */
    var passedChanged = false
    var passedUpToDate = true
    /** Reloads the open chat list after a report; set by the chat screens while shown. */
    var chatRefresher: TaggedWrapper? = null
    /** A reported member was removed from Discover / from Select; selectCount counts reports from Select. */
    var discoverRemoved = false
    var selectRemoved = false
    var selectCount = 0

    /** The prompts the user may answer (own info), and a page the profile screen offers to open. */
    var introQuestions: List<com.brirafen.app.data.response.home.edit_profile.IcebreakerQuestion>? = null
    var pendingUrl: String? = null

    /** Keeps the report reasons of the latest list, for the report screen. */
    fun updateReportOptions(options: List<ReportOption>) {
        reportOptions = options
    }

    // ---- read by the menu, chat, verification and profile-state screens (di) ----
    var supportEmail: String? = null
    val reportAccountResponse = MutableLiveData<ApiResponse<*>?>()
    /** The reasons the report screen offers: those of the latest list or profile shown. */
    val reportReasons: List<ReportOption>? get() = reportOptions
    /** The questions a prompt can answer: the edit screen keeps them in imageList. */
    var icebreakerQuestions: MutableList<IcebreakerQuestion>? by ::imageList
    /** Set to true to send the user to the holding screen; the screen resets it to false. */
    val navigateToHolding = MutableLiveData<Boolean>()
    /** Shows a progress indicator of the screen that set it. */
    var showProgress: (() -> Unit)? = null
    var subscriptionLoader: ImageFetchFlow? = null
    var airesponse: ImageFetchFlow? = null
    /** State of the closed-profile flow (2 and 9 leave the image screen). */
    val closedProfile = MutableLiveData<Int>()
    var deleteAccountMessage: String = ""
    var closedProfileMessage: String? = null
    /** The server's note for a photo found inappropriate (verify_otp's image_inappropriate_message). */
    var imageInappropriateMessage: String = ""
    /** A selection waiting for the home screen, which then opens its fourth (matches) tab. */
    var pendingSelection: Any? = null
    /** The login's verify-OTP result, kept for the closed-profile flow. */
    var loginResponse: ApiResponse.Success<VerifyOtpResponse>? = null
    var isReplacingImage: Boolean = false
    var replaceImageIndex: Int = -1
    /** Set each time the edit-profile data changed, so the edit screen rebinds its views. */
    val editProfileEventFlow = MutableLiveData<Boolean>()
    /** Selfie taken for verification, kept while the user decides to upload or retake it. */
    var uploadFileAndRetake: File? = null
    /** Each state of the selfie upload (uploadSelfie). */
    val uploadFileSuccessObserver = MutableLiveData<ApiResponse<*>?>()
    /** Calls offered in chats (can_make_audio_call, can_make_video_call, can_play_trivia), kept
     *  by the launch and login as canMakeAudioCall, canMakeVideoCall and canPlayTrivia. */
    var isAudioMode: Boolean by ::canMakeAudioCall
    var isVideoMode: Boolean by ::canMakeVideoCall
    var isTriviaMode: Boolean by ::canPlayTrivia
    var ownAvatar: String? = null
    var callType: String? = null
    var chatLoadFailed: Boolean = false
    var isChatScreenActive: Boolean = false
    var hasCallAccess: Boolean = false
    var hasCallCredits: Boolean = false
    /** The profile shown in a detail sheet. */
    val profileDetail = MutableLiveData<Profile?>()
    /** Where the banned screen's support action leads, when the server gives a link. */
    var redirectLink: String? = null

    /** The cached conversations and linked users, under the name the chat screens use. */
    var combinedMatches: CombinedMatchesResponse?
        get() = combinedMatchesResponse
        set(value) {
            combinedMatchesResponse = value
        }

    /** Keeps the latest photos state of the image-inappropriate flow. */
    fun updateInappropriateImageResponse(state: InappropriateImageResponse?) {
        inappropriateImageResponse = state
    }

    /** Resets the user's search preferences on the server when the profile is closed. */
    fun unsetAllPreferences(userId: Any?) {
        viewModelScope.launch {
            repository.resetPreferences().collect { }
        }
    }

    /**
     * Uploads the verification selfie; each state is posted to uploadFileSuccessObserver, and an
     * accepted selfie's answer gives the account's verification state (kept as the launch keeps it).
     */
    fun uploadSelfie(file: File) {
        viewModelScope.launch {
            repository.verifySelfie(file).collect {
                (it as? ApiResponse.Success)?.data?.let { answer ->
                    verificationStatus = answer["verification_status"] as String?
                    verifyAllowed = answer["selfie_verification_allowed"] as Boolean?
                    verifyBlockedMessage = answer["selfie_verification_message"] as String?
                }
                uploadFileSuccessObserver.value = it
            }
        }
    }

    /**
     * Asks the user to confirm an action in a two-button dialog shown over the fragment;
     * onConfirm runs on the confirm button only.
     */
    fun showConfirmDialog(
        title: String,
        message: String,
        confirmText: String,
        cancelText: String,
        fragment: Fragment,
        cancelable: Boolean,
        onConfirm: () -> Unit
    ) {
        val dialog = GenericTwoButtonDialog()
        dialog.title = title
        dialog.message = message
        dialog.confirmButtonText = confirmText
        dialog.cancelButtonText = cancelText
        dialog.onConfirm = { onConfirm() }
        dialog.isCancelable = cancelable
        ProfileUtils.showDialogSafely(dialog, fragment.childFragmentManager, "ConfirmDialog")
    }

    /**
     * Reports through onResult whether the changed plan requires signing in again; the session
     * survives a plan change, so the answer is always false.
     */
    fun sendSubscriptionStatus(plan: Any?, context: Context, onResult: (Boolean) -> Unit) {
        onResult(false)
    }

    /** Sends the device's FCM token to the backend, so pushes reach this device. */
    suspend fun updateFcmToken(token: String) {
        repository.updateFcmToken(hashMapOf("fcm_token" to token)).collect { }
    }
}
