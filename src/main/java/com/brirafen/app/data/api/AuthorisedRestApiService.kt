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
import com.brirafen.app.data.response.home.edit_profile.SaveProfileResponse
import com.brirafen.app.data.response.home.edit_profile.SelfProfileResponse
import com.brirafen.app.data.response.imageInappropriate.InappropriateImageResponse
import com.brirafen.app.data.response.onboarding.UpdateProfileResponse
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

    @GET("likes")
    suspend fun getLikesList(@QueryMap query: Map<String, @JvmSuppressWildcards Any?>): Response<InvitesResponse>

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

    @POST("mark_all_chat_seen")
    suspend fun markAllChatSeen(): Response<BaseResponse>

    @POST("like_chat")
    suspend fun likeChat(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("unlike_chat")
    suspend fun unlikeChat(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("requested_users")
    suspend fun getRequestedUsers(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<RecentPassResponse>

    @POST("activate_account")
    suspend fun activateAccount(): Response<OwnInfo>

    @POST("deactivate_account")
    suspend fun deactivateAccount(): Response<BaseResponse>

    @POST("logout")
    suspend fun logout(): Response<BaseResponse>

    @POST("delete_account")
    suspend fun deleteAccount(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @GET("user_settings")
    suspend fun getUserSettings(): Response<Setting>

    @POST("reset_preferences")
    suspend fun resetPreferences(): Response<Setting>

    @POST("subscription_and_notes")
    suspend fun getSubscriptionAndNote(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<SubscriptionAndNotesResponse>

    @GET("firebase_auth_token")
    suspend fun getFirebaseAuthToken(): Response<BaseResponse>

    @GET("state_list/{countryId}")
    suspend fun getStateList(@Path("countryId") countryId: Int): Response<StateList>

    @GET("select_search_list")
    suspend fun getSelectSearchList(): Response<SelectSearchList>

    @GET("self_profile")
    suspend fun getSelfProfile(): Response<SelfProfileResponse>

    @POST("self_profile")
    suspend fun saveSelfProfile(@Body profile: Profile): Response<SaveProfileResponse>

    @POST("edit_profile_info")
    suspend fun updateEditProfileInfo(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<SaveProfileResponse>

    @POST("toggle_hide_first_name")
    suspend fun toggleHideFirstName(): Response<BooleanResponse>

    @Multipart
    @POST("upload_audio")
    suspend fun uploadAudio(@Part audio: MultipartBody.Part, @Part("key") key: RequestBody, @Part("iv") iv: RequestBody): Response<AudioResponse>

    @POST("voice_prompt")
    suspend fun updateVoicePrompt(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<BaseResponse>

    @POST("communities")
    suspend fun getCommunities(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<CommunityListResponse>

    @POST("update_profile")
    suspend fun updateProfile(@Body profile: Profile): Response<UpdateProfileResponse>

    @GET("application_fields")
    suspend fun getApplicationFields(): Response<ApplicationFields>

    @GET("photos")
    suspend fun getPhotos(): Response<InappropriateImageResponse>
}
