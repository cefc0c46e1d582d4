/*
 * Declares the Retrofit endpoints of the signed-in API, and Repository calls each one inside its
 * call or body helper. Every method suspends and returns a Response rather than a bare body. As a
 * result, a non-2xx answer comes back as a Response with isSuccessful false instead of throwing,
 * and only transport or conversion failures throw. Body methods send a map or model through the
 * configured converter, GET methods put their maps into the URL query through QueryMap, and the
 * multipart methods carry files beside text parts.
 */
package com.brirafen.app.data.api

import com.brirafen.app.data.model.AppLaunchResponse
import com.brirafen.app.data.model.BaseResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.model.applicationFields.ApplicationFields
import com.brirafen.app.data.response.discover.AudioResponse
import com.brirafen.app.data.response.discover.Setting
import com.brirafen.app.data.response.home.BooleanResponse
import com.brirafen.app.data.response.home.CommunityListResponse
import com.brirafen.app.data.response.home.DiscoverResponse
import com.brirafen.app.data.response.home.InvitesResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.home.RecentPassResponse
import com.brirafen.app.data.response.home.chat.ActiveLinkedUsers
import com.brirafen.app.data.response.home.chat.CombinedMatchesResponse
import com.brirafen.app.data.response.home.chat.Conversations
import com.brirafen.app.data.response.home.edit_profile.SaveProfileResponse
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.data.response.imageInappropriate.InappropriateImageResponse
import com.brirafen.app.data.response.onboarding.FormattedAddress
import com.brirafen.app.data.response.onboarding.UpdateProfileResponse
import com.brirafen.app.data.response.subscriptions.CashFreeResponse
import com.brirafen.app.data.response.subscriptions.PhonePeMandateResponse
import com.brirafen.app.data.response.subscriptions.SubscriptionAndNotesResponse
import com.brirafen.app.data.response.subscriptions.select.SelectSearchList
import com.brirafen.app.data.response.subscriptions.select.StateList
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Calls that carry the user's auth token (added by HeaderInterceptor).
 */
interface AuthorisedRestApiService {

    @POST("app_launch")
    suspend fun appLaunch(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<AppLaunchResponse>

    @POST("log_launch")
    suspend fun logLaunch(): Response<BaseResponse>

    @POST("update_adjust")
    suspend fun updateAdjust(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @GET("own_info")
    suspend fun getOwnInfo(): Response<OwnInfo>

    @GET("invites_and_likes")
    suspend fun getInvitesAndLikesList(): Response<InvitesResponse>

    /**
     * Query values come from the map. Retrofit refuses a null value in a QueryMap with an
     * IllegalArgumentException, which Repository's call reports as an Error.
     */
    @GET("likes")
    suspend fun getLikesList(@QueryMap query: Map<String, @JvmSuppressWildcards Any?>): Response<InvitesResponse>

    /**
     * A read done as POST: the map, including the is_refresh entry that Repository.getProfiles
     * adds, travels in the body.
     */
    @POST("profiles")
    suspend fun getProfiles(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<DiscoverResponse>

    @POST("connect_profile")
    suspend fun connectProfile(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("pass_profile")
    suspend fun passProfile(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("send_note")
    suspend fun sendNote(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("display_popup_state")
    suspend fun updateDisplayPopupState(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("report_block_profile")
    suspend fun reportBlockProfile(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    /**
     * Like log_launch, logout and mark_invites_likes_seen, this is a POST with no body at all.
     */
    @POST("mark_all_chat_seen")
    suspend fun markAllChatSeen(): Response<BaseResponse>

    @POST("like_chat")
    suspend fun likeChat(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("unlike_chat")
    suspend fun unlikeChat(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("requested_users")
    suspend fun getRequestedUsers(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<RecentPassResponse>

    /**
     * Answers with OwnInfo, the same type that own_info returns, while deactivate_account answers
     * with only a BaseResponse.
     */
    @POST("activate_account")
    suspend fun activateAccount(): Response<OwnInfo>

    @POST("deactivate_account")
    suspend fun deactivateAccount(): Response<BaseResponse>

    @POST("logout")
    suspend fun logout(): Response<BaseResponse>

    @POST("delete_account")
    suspend fun deleteAccount(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    /**
     * user_settings and reset_preferences both answer with a Setting. Repository reads the first
     * through body, so a failure reaches callers as null.
     */
    @GET("user_settings")
    suspend fun getUserSettings(): Response<Setting>

    @POST("reset_preferences")
    suspend fun resetPreferences(): Response<Setting>

    @POST("subscription_and_notes")
    suspend fun getSubscriptionAndNote(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<SubscriptionAndNotesResponse>

    /** Confirms a paid order ({order_id, bought_from?}); status tells whether it was paid. */
    @POST("confirm_payment")
    suspend fun confirmPayment(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BooleanResponse>

    /** Checks a UPI id ({vpa}); status tells whether it is valid. */
    @POST("verify_vpa")
    suspend fun verifyVpa(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BooleanResponse>

    /** Creates a PhonePe UPI mandate ({plan_id, is_upgrade, bought_from, vpa?, phone_pe_flow, target_app, device_os}). */
    @POST("phonepe_initiate_payment")
    suspend fun initiatePhonePePayment(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<PhonePeMandateResponse>

    /** State of a PhonePe mandate ({subscription_id}). */
    @POST("phonepe_subscription_status")
    suspend fun checkSubscriptionStatus(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<PhonePeMandateResponse>

    /** Creates a Cashfree order for a plan ({id}); the answer says how to open the payment. */
    @POST("create_payment_order")
    suspend fun createPaymentOrder(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<CashFreeResponse>

    /**
     * Like the two GET lists below it, this one takes its values from the query string.
     */
    @GET("combined_matches")
    suspend fun getCombinedMatches(@QueryMap query: Map<String, @JvmSuppressWildcards Any?>): Response<CombinedMatchesResponse>

    @GET("conversations")
    suspend fun getConversations(@QueryMap query: Map<String, @JvmSuppressWildcards Any?>): Response<Conversations>

    @GET("linked_connections")
    suspend fun getLinkedConnections(@QueryMap query: Map<String, @JvmSuppressWildcards Any?>): Response<ActiveLinkedUsers>

    /**
     * ref fills the {ref} segment; Retrofit percent-encodes it, so a value with a slash stays one
     * segment.
     */
    @POST("mark_chat_read/{ref}")
    suspend fun markChatRead(@Path("ref") ref: String, @Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("mark_invites_likes_seen")
    suspend fun markInvitesAndLikesSeen(): Response<BaseResponse>

    /**
     * Answers with a FormattedAddress for the sent position.
     */
    @POST("update_location")
    suspend fun updateLocation(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<FormattedAddress>

    @POST("verify_google_payment")
    suspend fun verifyGooglePayment(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("update_fcm_token")
    suspend fun updateFcmToken(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    /**
     * The whole answer is taken as one String value.
     */
    @GET("firebase_auth_token")
    suspend fun getFirebaseAuthToken(): Response<String>

    /**
     * The country id fills the path; for example, 5 gives state_list/5.
     */
    @GET("state_list/{countryId}")
    suspend fun getStateList(@Path("countryId") countryId: Int): Response<StateList>

    @GET("select_search_list")
    suspend fun getSelectSearchList(): Response<SelectSearchList>

    /**
     * GET and POST share the self_profile path: GET reads the profile, and POST saves the given
     * Profile as the body.
     */
    @GET("self_profile")
    suspend fun getSelfProfile(): Response<SelfProfileResponse>

    @POST("self_profile")
    suspend fun saveSelfProfile(@Body profile: Profile): Response<SaveProfileResponse>

    @POST("edit_profile_info")
    suspend fun updateEditProfileInfo(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<SaveProfileResponse>

    /**
     * Takes no body. Repository turns the BooleanResponse into true only when its status is true.
     */
    @POST("toggle_hide_first_name")
    suspend fun toggleHideFirstName(): Response<BooleanResponse>

    @Multipart
    @POST("upload_audio")
    suspend fun uploadAudio(@Part audio: MultipartBody.Part, @Part("key") key: RequestBody, @Part("iv") iv: RequestBody): Response<AudioResponse>

    @POST("voice_prompt")
    suspend fun updateVoicePrompt(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("communities")
    suspend fun getCommunities(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<CommunityListResponse>

    /**
     * Sends the whole Profile model as the body, unlike edit_profile_info, which takes a map.
     */
    @POST("update_profile")
    suspend fun updateProfile(@Body profile: Profile): Response<UpdateProfileResponse>

    /**
     * Repository exposes this through the applicationFields getter, so a failure reaches callers
     * as null.
     */
    @GET("application_fields")
    suspend fun getApplicationFields(): Response<ApplicationFields>

    /**
     * The photo list comes as an InappropriateImageResponse, the same type that submit_photos
     * takes and answers with.
     */
    @GET("photos")
    suspend fun getPhotos(): Response<InappropriateImageResponse>

    // Used by the profile photo grid (ImagePickerFragment, screens-chat): one cropped photo at
    // index; answers {photo, isFaceDetected, faceDetectionTime} or {message} when refused.
    @Multipart
    @POST("upload_photo")
    suspend fun uploadPhoto(@Part photo: MultipartBody.Part, @Part("index") index: RequestBody): Response<HashMap<String, Any?>>

    // Used by the selfie verification screen (screens-chat): the gesture photo to compare with the
    // pose shown; an error answer carries the reason.
    @Multipart
    @POST("verify_selfie")
    suspend fun verifySelfie(@Part photo: MultipartBody.Part): Response<HashMap<String, Any?>>

    // Used by the splash, safety-tips, view-profile and select view models (di)
    @GET("safety_tips")
    suspend fun getSafetyTips(): Response<com.brirafen.app.data.response.home.SafetyTipResponse>

    @POST("pass_invite")
    suspend fun passInvite(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("like_back_profile")
    suspend fun likeBackProfile(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("accept_invite")
    suspend fun acceptInvite(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    /**
     * ref fills profile/{ref} and is encoded like the ref of mark_chat_read.
     */
    @GET("profile/{ref}")
    suspend fun fetchProfile(@Path("ref") ref: String): Response<com.brirafen.app.data.response.home.ProfileResponse>

    @POST("select_list")
    suspend fun getSelectList(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<com.brirafen.app.data.response.select.SelectListResponse>

    /**
     * Answers with a raw Gson JsonObject, left for the caller to read, rather than with a typed
     * model.
     */
    @POST("chat_messages")
    suspend fun getChatMessages(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<com.google.gson.JsonObject>

    @POST("send_chat_message")
    suspend fun sendChatMessage(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("update_chat_message")
    suspend fun updateChatMessage(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    /**
     * Answers with a BooleanResponse, unlike the other chat actions here, which answer with a
     * BaseResponse.
     */
    @POST("unmatch_profile")
    suspend fun unmatchProfile(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BooleanResponse>

    /**
     * Repository sends {"conversation_id": id} here and to toggle_video_call, and reads both
     * answers through body.
     */
    @POST("toggle_audio_call")
    suspend fun toggleAudioCall(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("toggle_video_call")
    suspend fun toggleVideoCall(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @GET("preference_settings")
    suspend fun getPreferenceSettings(): Response<com.brirafen.app.data.response.discover.PreferenceSettingsResponse>

    @POST("update_settings")
    suspend fun updateSettings(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    /**
     * search_filter and save_filters answer with the same SelectListResponse type that select_list
     * returns.
     */
    @POST("search_filter")
    suspend fun searchFilter(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<com.brirafen.app.data.response.select.SelectListResponse>

    @POST("save_filters")
    suspend fun saveFilters(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<com.brirafen.app.data.response.select.SelectListResponse>

    @POST("cancel_subscription")
    suspend fun cancelSubscription(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    /**
     * The body is a whole InappropriateImageResponse model, such as one read from photos, and the
     * answer has the same type.
     */
    @POST("submit_photos")
    suspend fun submitPhotos(@Body body: InappropriateImageResponse): Response<InappropriateImageResponse>
}
