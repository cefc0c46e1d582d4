/*
 * Wraps every backend call the app makes in a small set of helpers so callers get one result
 * shape. call turns a suspending Retrofit request into a cold Flow that runs on the IO dispatcher
 * and emits Loading, then one Success or Error. backendError pulls the message out of a failed
 * answer, and body drops the loading step to give the bare answer or null. Most members only pick
 * a service method and pass their map through; uploadImageRequest and sendEvent return nothing and
 * do not go through call. Each collection of a returned Flow sends the request again.
 */
package com.brirafen.app.data

import app.chat.AppInfoProvider
import app.chat.EventLogger
import app.chat.ProfileUtils
import com.brirafen.app.data.api.AuthorisedRestApiService
import com.brirafen.app.data.api.DownloaderService
import com.brirafen.app.data.api.NotificationService
import com.brirafen.app.data.api.UnAuthorisedRestApiService
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.ErrorResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.viewmodels.ImageUploadRequest
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.File

/**
 * The app's one way to the backend. Each member makes one API call; most return a Flow that emits
 * Loading, then Success with the body or Error with the backend's message.
 */
class Repository(
    val appInfo: AppInfoProvider,
    val eventLogger: EventLogger,
    private val unAuthorisedApi: UnAuthorisedRestApiService,
    private val authorisedApi: AuthorisedRestApiService,
    private val notificationService: NotificationService,
    private val downloaderService: DownloaderService
) {

    /**
     * Emits exactly two values per collection: Loading, then the result. A 2xx answer with a null
     * body, such as an empty 204, counts as an Error built by backendError. Any exception thrown
     * by the request or its conversion becomes an Error carrying the exception's message and
     * false.
     */
    private fun <T> call(request: suspend () -> Response<T>): Flow<ApiResponse<T>> = flow {
        emit(ApiResponse.Loading())
        val result = try {
            val response = request()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                ApiResponse.Success(body)
            } else {
                ApiResponse.Error(backendError(response))
            }
        } catch (e: Exception) {
            ApiResponse.Error(ErrorResponse(e.message.orEmpty(), false))
        }
        // flowOn below moves the request and both emissions onto Dispatchers.IO; the collector
        // still receives them on its own context.
        emit(result)
    }.flowOn(Dispatchers.IO)

    // The backend's error bodies are {"message": "..."}; anything else counts as no message.
    private fun backendError(response: Response<*>): ErrorResponse {
        // The error body is read once here. A body that is not a JSON object, or whose message
        // entry is absent or a JSON null, ends in null, either through the catch or through the
        // safe call.
        val message = try {
            JsonParser.parseString(response.errorBody()?.string().orEmpty())
                .asJsonObject.get("message")?.asString
        } catch (e: Exception) {
            null
        }
        // For example, {"message":"Invalid code"} gives ErrorResponse("Invalid code", true), while
        // {"error":"x"} gives an empty message and false, so the flag shows whether a message was
        // found.
        return ErrorResponse(message.orEmpty(), message != null)
    }

    /** The answer's body once it arrives (no loading state), or null when the call fails. */
    private fun <T> body(request: suspend () -> Response<T>): Flow<T?> =
        call(request).filter { it !is ApiResponse.Loading }.map { (it as? ApiResponse.Success)?.data }

    /**
     * getPhoneCodes, sendOtp and verifyOtp are the only members that use the unauthorised service.
     */
    fun getPhoneCodes() = call { unAuthorisedApi.getPhoneCodes() }

    fun sendOtp(params: Map<String, Any?>) = call { unAuthorisedApi.sendOtp(params) }

    fun verifyOtp(params: Map<String, Any?>) = call { unAuthorisedApi.verifyOtp(params) }

    fun appLaunch(params: Map<String, Any?>) = call { authorisedApi.appLaunch(params) }

    fun logLaunch() = call { authorisedApi.logLaunch() }

    fun updateAdjust(params: Map<String, Any?>) = call { authorisedApi.updateAdjust(params) }

    fun getOwnInfo() = call { authorisedApi.getOwnInfo() }

    fun getInvitesAndLikesList() = call { authorisedApi.getInvitesAndLikesList() }

    fun getLikesList(query: Map<String, Any?>) = call { authorisedApi.getLikesList(query) }

    /**
     * The plus builds a new map, so the caller's map is untouched, and is_refresh overrides any
     * value the caller put under that key: params {"page": 2} with isRefresh true sends {"page":
     * 2, "is_refresh": true}.
     */
    fun getProfiles(isRefresh: Boolean, params: Map<String, Any?>) =
        call { authorisedApi.getProfiles(params + ("is_refresh" to isRefresh)) }

    fun connectProfile(params: Map<String, Any?>) = call { authorisedApi.connectProfile(params) }

    fun passProfile(params: Map<String, Any?>) = call { authorisedApi.passProfile(params) }

    fun sendNote(params: Map<String, Any?>) = call { authorisedApi.sendNote(params) }

    fun updateDisplayPopupState(params: Map<String, Any?>) = call { authorisedApi.updateDisplayPopupState(params) }

    fun reportBlockProfile(params: Map<String, Any?>) = call { authorisedApi.reportBlockProfile(params) }

    fun markAllChatSeen() = call { authorisedApi.markAllChatSeen() }

    fun likeChat(params: Map<String, Any?>) = call { authorisedApi.likeChat(params) }

    fun unlikeChat(params: Map<String, Any?>) = call { authorisedApi.unlikeChat(params) }

    fun getRequestedUsers(params: Map<String, Any?>) = call { authorisedApi.getRequestedUsers(params) }

    fun activateAccount() = call { authorisedApi.activateAccount() }

    fun deactivateAccount() = call { authorisedApi.deactivateAccount() }

    fun logout() = call { authorisedApi.logout() }

    fun deleteAccount(params: Map<String, Any?>) = call { authorisedApi.deleteAccount(params) }

    /**
     * Goes through body, so collectors get one value: the settings, or null when the call failed
     * for any reason.
     */
    fun getUserSettings() = body { authorisedApi.getUserSettings() }

    fun resetPreferences() = call { authorisedApi.resetPreferences() }

    fun getSubscriptionAndNote(params: Map<String, Any?>) = call { authorisedApi.getSubscriptionAndNote(params) }

    fun confirmPayment(params: Map<String, Any?>) = call { authorisedApi.confirmPayment(params) }

    fun verifyVpa(params: Map<String, Any?>) = call { authorisedApi.verifyVpa(params) }

    fun initiatePhonePePayment(params: Map<String, Any?>) = call { authorisedApi.initiatePhonePePayment(params) }

    fun checkSubscriptionStatus(params: Map<String, Any?>) = call { authorisedApi.checkSubscriptionStatus(params) }

    fun createPaymentOrder(params: Map<String, Any?>) = call { authorisedApi.createPaymentOrder(params) }

    fun getFirebaseAuthToken() = call { authorisedApi.getFirebaseAuthToken() }

    /** Matches and conversations of the Matches tab (first page), and their further pages. */
    fun getCombinedMatches(params: Map<String, Any?>) = call { authorisedApi.getCombinedMatches(params) }

    fun getConversations(params: Map<String, Any?>) = call { authorisedApi.getConversations(params) }

    fun getLinkedConnections(params: Map<String, Any?>) = call { authorisedApi.getLinkedConnections(params) }

    /** Marks the received invites and likes as seen. */
    fun markInvitesAndLikesSeen() = call { authorisedApi.markInvitesAndLikesSeen() }

    /** Marks the conversation with the member ref as read. */
    fun markChatRead(ref: String, params: Map<String, Any?>) = call { authorisedApi.markChatRead(ref, params) }

    /** Sends the device position; the answer tells whether the discover feed should be refreshed. */
    fun updateLocation(params: Map<String, Any?>) = call { authorisedApi.updateLocation(params) }

    /** Hands a Play purchase (purchase_token, product_id) to the backend to verify and grant. */
    fun verifyGooglePayment(params: Map<String, Any?>) = call { authorisedApi.verifyGooglePayment(params) }

    fun updateFcmToken(params: Map<String, Any?>) = call { authorisedApi.updateFcmToken(params) }

    fun getStateList(countryId: Int) = call { authorisedApi.getStateList(countryId) }

    fun getSelectSearchList() = call { authorisedApi.getSelectSearchList() }

    fun getSelfProfile() = body { authorisedApi.getSelfProfile() }

    fun saveSelfProfile(profile: Profile) = call { authorisedApi.saveSelfProfile(profile) }

    fun updateEditProfileInfo(params: Map<String, Any?>) = call { authorisedApi.updateEditProfileInfo(params) }

    /**
     * A failed call and an answer whose status is not true both map to false, so false alone does
     * not show that the toggle worked.
     */
    fun toggleHideFirstName(): Flow<Boolean> =
        body { authorisedApi.toggleHideFirstName() }.map { it?.status == true }

    /**
     * The form part's name switches between audio_prompt and audio on isPrompt, and key and iv go
     * as plain text parts. The file is only read when the request body is written, so a missing
     * file surfaces as an exception that call turns into an Error.
     */
    fun uploadAudio(file: File, key: String, iv: String, isPrompt: Boolean) = call {
        val audio = MultipartBody.Part.createFormData(
            if (isPrompt) "audio_prompt" else "audio", file.name, file.asRequestBody("audio/*".toMediaType())
        )
        authorisedApi.uploadAudio(audio, key.toRequestBody(), iv.toRequestBody())
    }

    fun updateVoicePrompt(params: Map<String, Any?>) = call { authorisedApi.updateVoicePrompt(params) }

    fun getCommunities(params: Map<String, Any?>) = call { authorisedApi.getCommunities(params) }

    fun updateProfile(profile: Profile) = call { authorisedApi.updateProfile(profile) }

    /**
     * A getter, not a stored Flow: each access builds a new Flow and each collection makes its own
     * request. The same holds for photos.
     */
    val applicationFields get() = body { authorisedApi.getApplicationFields() }

    val photos get() = body { authorisedApi.getPhotos() }

    /** Uploads one photo of the profile grid at index (ImagePickerFragment). */
    fun uploadPhoto(file: File, index: Int) = call {
        // index travels as its decimal text in a separate part; for example, 3 becomes "3".
        authorisedApi.uploadPhoto(
            MultipartBody.Part.createFormData("photo", file.name, file.asRequestBody("image/*".toMediaType())),
            index.toString().toRequestBody()
        )
    }

    /** Sends the gesture photo of the selfie verification. */
    fun verifySelfie(file: File) = call {
        authorisedApi.verifySelfie(
            MultipartBody.Part.createFormData("photo", file.name, file.asRequestBody("image/*".toMediaType()))
        )
    }

    /**
     * The download is wrapped as a Response so call can treat it like any API answer. On success
     * the body is streamed into the file at path, replacing any existing content, and the File
     * becomes the Success data. Because of flowOn in call, the copy runs on the IO dispatcher.
     */
    fun downloadAudio(url: String, path: String): Flow<ApiResponse<File>> = call {
        val response = downloaderService.download(url)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            Response.success(File(path).also { file -> body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } } })
        } else {
            // The failed answer's code and error body are passed on, so backendError can still
            // read its message.
            Response.error(response.code(), response.errorBody() ?: "".toResponseBody())
        }
    }

    /**
     * Puts the file to the pre-signed URL at index. isFinal marks the last image of a batch; the
     * caller moves on from its own state.
     */
    suspend fun uploadImageRequest(file: File, requests: List<ImageUploadRequest>, isFinal: Boolean, index: Int) {
        // An index outside requests returns without uploading. The upload's answer is not checked,
        // and since this member does not go through call, an exception from the upload reaches the
        // caller.
        val request = requests.getOrNull(index) ?: return
        downloaderService.upload(request.url, file.asRequestBody("image/*".toMediaType()))
    }

    // Used by the splash, safety-tips, view-profile and select view models (di)
    fun getSafetyTips() = call { authorisedApi.getSafetyTips() }

    fun passInvite(params: Map<String, Any?>) = call { authorisedApi.passInvite(params) }

    fun likeBackProfile(params: Map<String, Any?>) = call { authorisedApi.likeBackProfile(params) }

    fun acceptInvite(params: Map<String, Any?>) = call { authorisedApi.acceptInvite(params) }

    /**
     * ref is placed in the URL path of profile/{ref}.
     */
    fun fetchProfile(ref: String) = call { authorisedApi.fetchProfile(ref) }

    fun getSelectList(params: Map<String, Any?>) = call { authorisedApi.getSelectList(params) }

    fun getChatMessages(params: Map<String, Any?>) = call { authorisedApi.getChatMessages(params) }

    fun sendChatMessage(params: Map<String, Any?>) = call { authorisedApi.sendChatMessage(params) }

    fun updateChatMessage(params: Map<String, Any?>) = call { authorisedApi.updateChatMessage(params) }

    fun unmatchProfile(params: Map<String, Any?>) = call { authorisedApi.unmatchProfile(params) }

    /**
     * Sends {"conversation_id": conversationId}, as toggleVideoCall does. Both go through body, so
     * a failure gives null rather than an Error.
     */
    fun toggleAudioCall(conversationId: Int) = body { authorisedApi.toggleAudioCall(mapOf("conversation_id" to conversationId)) }

    fun toggleVideoCall(conversationId: Int) = body { authorisedApi.toggleVideoCall(mapOf("conversation_id" to conversationId)) }

    fun getPreferenceSettings() = call { authorisedApi.getPreferenceSettings() }

    fun updateSettings(params: Map<String, Any?>) = call { authorisedApi.updateSettings(params) }

    fun searchFilter(params: Map<String, Any?>) = call { authorisedApi.searchFilter(params) }

    fun saveFilters(params: Map<String, Any?>) = call { authorisedApi.saveFilters(params) }

    fun cancelSubscription(params: Map<String, Any?>) = call { authorisedApi.cancelSubscription(params) }

    /**
     * The photos object is sent as the request body unchanged; the same type is what the photos
     * getter yields.
     */
    fun submitPhotos(photos: com.brirafen.app.data.response.imageInappropriate.InappropriateImageResponse) = call { authorisedApi.submitPhotos(photos) }

    /**
     * Suspends until the event is sent. An Exception is handed to ProfileUtils.recordException and
     * not rethrown, so callers see no failure from it.
     */
    suspend fun sendEvent(params: Map<String, Any?>) {
        try {
            notificationService.sendEvent(params)
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
        }
    }
}
