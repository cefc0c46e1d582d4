package com.brirafen.app.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import callbacks.PromptCallback
import com.brirafen.app.R
import com.brirafen.app.data.Repository
import com.brirafen.app.data.model.Profile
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
import app.dispatch.TaggedWrapper
import app.bridge.TaggedDelegate
import fragments.FragmentRef
import app.profile.ui.ProfileEventHandler
import app.onboarding.ImageFetchFlow
import kotlinx.coroutines.launch
import ui.IcebreakerAdapter
import ui.MatchedUserViewHolder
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
    val profileLoadState = MutableLiveData<WrappedResponse<*>?>()
    /**
     * Holds a value from construction, so a new observer gets the constructor profile at once.
     */
    val profileLiveData = MutableLiveData(profile)
    var isLoadingProfile = false
    var profileState: String? = null
    var ownInfo: OwnInfo? = null

    // ---------------- Auth ----------------
    var verificationCode: String? = null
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
    var isLoggedIn: Boolean = false

    // ---------------- Verification ----------------
    var isVerificationPending: Boolean = false
    var verificationAttempts: Int = 0
    var retryCount: Int = 0

    //------------Subscription-----------
    val subscriptionLiveData = MutableLiveData<WrappedResponse<*>?>()
    val tabHistory = ArrayList<String>()

    var hasSubscription: Boolean = false

    //---------Profile Completeness-------
    var profileCompletionPercentage: Int? = null
    var requestCount = 0
    var profileCompleteWithoutSelfieFlag: Int? = null

    // ---------------- Pagination ----------------
    var currentPage: Int = 1
    var isPaginating: Boolean = false
    var isRefreshing = false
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
    var phoneCodePrefix: String = "${ProfileUtils.getFlagEmoji("IN")} +91"
    var minPhoneLength: Int = 10
    var maxPhoneLength: Int = 11

    // ---------------- User Input ----------------
    var lastNameInput: String = ""
    var firstName: String? = null
    var lastSearchQuery: String = ""
    var gender = ""

    // ---------------- Events ----------------
    var lastSelectedPosition: Int? = 0
    var eventParams: HashMap<String, Any?>? = HashMap()

    //-----------ProfileSuggestions----------
    var profileSuggestions : List<ProfileSuggestion> = emptyList()

    // ---------------- AppSetting ----------------
    var appSetting: Setting?= null

    var selectList: SelectListResponse? = null
    var isSelfieRequired = false
    var isTermsAccepted = true
    var isFirstInviteLoaded = true
    var isFirstMatchesLoaded = true
    var promptCallback: PromptCallback? = null

    // ---------------- Discover ----------------
    var discoverResponse: DiscoverResponse? = null
    var discoverCardsList = arrayListOf<ProfileCardState>()
    var discoverCards : ProfileEventHandler? = null
    var isDiscoverEnabled = true
    var discoverCount = MutableLiveData<Int>(0)
    var discoverList : List<DiscoverCard> = emptyList()
    var hasMoreDiscover: Boolean = false

    // ---------------- Invites ----------------
    val inviteCountLive = MutableLiveData<Int>(0)
    var requestedMatches: List<InvitesCard> = emptyList()
    var recentPasses: List<InvitesCard> = emptyList()
    var pendingInvites: List<InvitesCard> = emptyList()
    var sentInvites: List<InvitesCard> = emptyList()
    var receivedRequests: MutableList<InvitesCard> = ArrayList()
    var loadedInvites: List<InvitesCard> = ArrayList()
    var loadedRecentPasses: List<InvitesCard> = ArrayList()
    var pendingDiscoverCount: Int = 0
    var matchesTabCount: Int = 0
    var hasMoreInvites: Boolean = false
    var isChatOpen: Boolean = false
    var inviteCount = 0
    var matchesPage = 0
    var recentPassResponseNext: RecentPassResponse? = null
    var recentPassResponse: RecentPassResponse? = null
    var invitesResponse: InvitesResponse? = null
    var pendingInviteState: TaggedDelegate? = null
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
    var notificationItems: List<NotificationItem>? = null

    //-------------Images----------
    var imageList: List<ProfileImage> = emptyList()
    var selfieCount:Int= 0
    var imageFetchFlow: ImageFetchFlow? = null

    //---------Paymant-----------
    var hasPremiumSubscription: Boolean = false
    var isPaymentSuccessLoaded: Boolean = false
    var purchaseLoader : IcebreakerAdapter? = null

    //--------------1st launch----------
    var isFirstLaunch = false
    var hasShownTutorial: Boolean = false

    var uploadFile: File? = null
    var imageUploadUrl: String? = null
    var imageUploadCount: Int = 0

    //-----------Profile Likes-----------
    var lastSeenTime: Long = 0

    var selfProfile : Profile? = null
    var selfProfileResponse: SelfProfileResponse? = null
    var selfProfileDraft: SelfProfileResponse? = null
    var hideFirstNameEnabled: Boolean = false

    var selfProfileRequest: TaggedWrapper? = null
    var settingsLoader: ImageFetchFlow? = null
    var billingHelper: MatchedUserViewHolder? = null

    //-----------Premium Plan----------
    var premiumLoader: ImageFetchFlow? = null
    var premiumPlanCount: Int = 0

    //-----------Plus Subscription ----------
    var plusSubscriptionRequest: TaggedWrapper? = null
    var hasPlusSubscription: Boolean = false

    //-----------Select Subscription ----------
    var hasSelectSubscription: Boolean = false

    //-----------Use Subscription & Notes ----------
    var subscriptionAndNotes : SubscriptionAndNotesResponse? = null

    var previousTab: String? = ""

    //-----------Search Filter ----------
    var searchText: String = ""
    var savedFilters: List<Filter>? =null

    var isSelfieVerified: Boolean = false


    //-------Image Inapropriate-------
    var selectedImages = ArrayList<Photo>()
    var inappropriateImageResponse: InappropriateImageResponse? = null

    //-----------Blocked User ----------
    var blockedUsers: List<BlockedUser>? = null
    var isBlocked: Boolean = false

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
    var isMatchedTab = false
    var selectedCountryCode: String? = null
    var userId: Int? = null
    var avatarUrl: String? = null
    var bio: String? = null
    var isPhoneVerified: Boolean = false
    var isEmailSubscribed: Boolean = true
    var previousSearchText: String? = null
    var isEmailVerified: Boolean? = null
    var emailRequest: FragmentRef? = null
    var zendeskUrl: String? = null
    var photoCount: Int = 0
    var isProfileSaved: Boolean = false
    var photoPaths = ArrayList<String>()
    var isUploadingImage: Boolean  = false
    var isPremiumUser: Boolean = false
    var profileImages: List<Photo> = ArrayList()
}
