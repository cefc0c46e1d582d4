package com.brirafen.app.viewmodels

import com.brirafen.app.data.model.ApiResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.brirafen.app.data.Repository
import java.util.HashMap
import kotlinx.coroutines.flow.map

class ChatViewModel(val repository: Repository) : ViewModel() {

    val chatState = MutableLiveData<ApiResponse<*>?>()

    /**
     * Calls likeChat when isLike is true, otherwise unlikeChat, with the same params map, and
     * returns that result as LiveData.
     */
    fun toggleChatLike(params: HashMap<String,Any?>, isLike: Boolean) : LiveData<ApiResponse<*>> {
        val liveData = if (isLike) repository.likeChat(params) else repository.unlikeChat(params)
        return liveData.asLiveData()
    }

    /** True after a response was liked, false when liking failed. */
    val likeStatus = MutableLiveData<Boolean>()

    /** Set to true when the open chat has to reload. */
    val refreshSignal = MutableLiveData<Boolean>()

    fun getChatMessages(params: HashMap<String, Any>) = repository.getChatMessages(params).asLiveData()

    fun downloadAudio(url: String, path: String) = repository.downloadAudio(url, path).asLiveData()

    /** Null until the server answers; a non-null value means the call type is now accepted. */
    fun toggleAudioCall(conversationId: Int) = repository.toggleAudioCall(conversationId).asLiveData()

    fun toggleVideoCall(conversationId: Int) = repository.toggleVideoCall(conversationId).asLiveData()

    /** The user's own info, or null while loading and on failure. */
    fun getOwnInfo() = repository.getOwnInfo().map { (it as? ApiResponse.Success)?.data }.asLiveData()

    fun reportBlockProfile(params: Map<String, Any?>) = repository.reportBlockProfile(params).asLiveData()

    /** Sends a chat message; the body carries "message" or "text" as the caller filled it. */
    fun sendChatMessage(params: HashMap<String, Any?>, isMessage: Boolean) = repository.sendChatMessage(params).asLiveData()

    fun updateChatMessage(params: Map<String, Any?>, isAction: Boolean) = repository.updateChatMessage(params).asLiveData()

    fun unmatchProfile(params: Map<String, Any?>) = repository.unmatchProfile(params).asLiveData()

    /** Blocks a profile (report_block_profile): a success hands the body to onSuccess, an error its message. */
    suspend fun executeBlockProfile(bodyParams: Map<String, Any?>, onSuccess: (Any?) -> Unit, onError: (String, Boolean) -> Unit) {
        repository.reportBlockProfile(bodyParams).collect {
            when (it) {
                is ApiResponse.Success -> onSuccess(it.data)
                is ApiResponse.Error -> onError(it.errorResponse.message, it.errorResponse.is_backend_error)
                is ApiResponse.Loading -> {}
            }
        }
    }
}
