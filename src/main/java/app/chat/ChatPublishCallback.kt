package app.chat

import com.pubnub.api.v2.callbacks.Result
import java.util.function.Consumer

/**
 * Receives the outcome of a PubNub publish. kind 0 is a chat message: onPublished runs once the
 * message is published; a failure is only reported.
 */
class ChatPublishCallback(
    private val onPublished: () -> Unit,
    private val kind: Int,
) : Consumer<Result<*>> {
    override fun accept(result: Result<*>) {
        when (kind) {
            0 -> result.onSuccess { onPublished() }
                .onFailure { exception -> println("Publish failed: ${exception.errorMessage}") }
            else -> println("Result $result")
        }
    }
}
