package app.chat

import com.pubnub.api.PubNub
import com.pubnub.api.enums.PNPushEnvironment
import com.pubnub.api.enums.PNPushType

/**
 * The app-wide chat connection: the PubNub client of the signed-in user, its channel groups, and
 * the screen that receives its events.
 */
object ChatListenerHolder {

    /** The screen receiving chat events; screens set it when shown and clear it when paused. */
    var callback: ChatEventListener? = null

    /** The same receiver as callback, under the name the PubNub listeners use. */
    var listener: ChatEventListener?
        get() = callback
        set(value) {
            callback = value
        }

    var pubnub: PubNub? = null

    /** The same client as pubnub. */
    var pubNub: PubNub?
        get() = pubnub
        set(value) {
            pubnub = value
        }

    var channelGroups: List<String> = emptyList()

    /** Picks the push environment: production when true, development otherwise. */
    var isProduction: Boolean = false

    /** The PubNub user id of the signed-in user. */
    var userId: String? = null

    /** Messages published under this id are the user's own. */
    val ownUuid: String?
        get() = userId

    /** Stops push notifications of the given channels for the device token. */
    fun removePushNotifications(channels: List<String>, deviceToken: String) {
        pubnub?.removePushNotificationsFromChannels(
            PNPushType.FCM, channels, deviceToken,
            environment = if (isProduction) PNPushEnvironment.PRODUCTION else PNPushEnvironment.DEVELOPMENT
        )?.async(ChannelGroupResultConsumer(2))
    }

    /** Leaves every channel and shuts the client down. */
    fun disconnect() {
        pubnub?.let {
            it.unsubscribeAll()
            it.destroy()
        }
        pubnub = null
        callback = null
    }
}
