/*
 * Handles a PubNub Result according to the kind fixed at construction: kinds 0 and 2 print it,
 * kind 1 forwards the fetched channel-group channels or an error to the shared chat listener, and
 * any other kind hands it to LeaveEffect.a.
 */
package app.chat

import com.pubnub.api.models.consumer.channel_group.PNChannelGroupsAllChannelsResult
import com.pubnub.api.v2.callbacks.Result
import com.pubnub.internal.presence.eventengine.effect.LeaveEffect
import java.util.function.Consumer

class ChannelGroupResultConsumer(
    private val kind: Int,
) : Consumer<Result<*>> {
    override fun accept(response: Result<*>) {
        when (kind) {
            0 -> println("Result $response")
            1 -> {
                // Only kind 1 reads the outcome; with no listener registered, both the channel
                // list and the error are dropped.
                response.onSuccess { result ->
                    ChatListenerHolder.listener?.onChannelsFetched((result as PNChannelGroupsAllChannelsResult).channels)
                }
                // A failure whose errorMessage is null reports the exception message instead.
                response.onFailure { exception ->
                    ChatListenerHolder.listener?.onError("PUBNUB_ERROR_FETCHING_CHANNELS", exception.errorMessage ?: exception.message ?: "")
                }

            }
            2 -> println("Result $response")
            else -> LeaveEffect.a(response)
        }
    }
}
