package com.brirafen.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.i
import androidx.lifecycle.i0_2
import com.brirafen.app.data.Repository
import java.util.HashMap

class ChatViewModel(val repository: Repository) : ViewModel() {

    val chatState = MutableLiveData<WrappedResponse<*>?>()

    /**
     * Calls likeChat when isLike is true, otherwise unlikeChat, with the same params map, and
     * returns that result passed through i0_2.a.
     */
    fun toggleChatLike(params: HashMap<String,Any?>, isLike: Boolean) : i<WrappedResponse<*>> {
        val liveData = if (isLike) repository.likeChat(params) else repository.unlikeChat(params)
        return i0_2.a(liveData)
    }
}
