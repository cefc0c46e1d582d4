package app.chat

import android.os.Handler
import android.os.Looper
import app.profile.ActionListener
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult
import com.pubnub.api.v2.callbacks.Result
import java.util.function.Consumer

/**
 * Receives one page of a channel's PubNub history. A page is handed to ActionListener's history
 * mode, which passes it on to the chat screen; a failed fetch is reported to the screen.
 */
class ChatHistoryCallback(
    private val firstLoad: Boolean,
    private val channel: String,
) : Consumer<Result<PNFetchMessagesResult>> {
    override fun accept(result: Result<PNFetchMessagesResult>) {
        result.onSuccess { page ->
            ActionListener(firstLoad, channel).invoke(page)
        }.onFailure { exception ->
            println("History fetch failed: ${exception.errorMessage}")
            Handler(Looper.getMainLooper()).post { ChatListenerHolder.listener?.onFetchFailed() }
        }
    }
}
