/*
 * Registers the device's push token with PubNub for every channel in homeViewModel.channelList. A
 * stored token is used straight away; with none stored, a new token is requested from
 * FirebaseMessaging, with HomeChatCallback kind 4 on success and FcmTokenCallback logging a
 * failure.
 */
package app.profile

import app.chat.ChannelGroupResultConsumer
import app.chat.ChatListenerHolder
import app.dispatch.CallbackDispatcher
import com.brirafen.app.data.dataStore.DataStore
import com.google.firebase.messaging.FirebaseMessaging
import com.pubnub.api.enums.PNPushEnvironment
import com.pubnub.api.enums.PNPushType

/** Coroutine: ensures the device's FCM token is registered with PubNub. */
internal suspend fun MatchesFragment.fcmTokenSync() {
    val token = dataStore.getValue(DataStore.GCM_TOKEN, "")
    // A null or empty token is printed as is; a real one is masked as "***".
    println("FCM TOKEN : ${if (token.isNullOrEmpty()) token else "***"}")
    if (!token.isNullOrEmpty()) {
        homeViewModel.fcmToken = token
        val destChannels = homeViewModel.channelList
        // If pubNub is null, registration is skipped silently. The push environment follows
        // ChatListenerHolder.isProduction.
        ChatListenerHolder.pubNub?.addPushNotificationsOnChannels(
            PNPushType.FCM,
            destChannels,
            token,
            environment = if (ChatListenerHolder.isProduction) PNPushEnvironment.PRODUCTION else PNPushEnvironment.DEVELOPMENT
        )?.async(
            ChannelGroupResultConsumer(2)
        )
    } else {
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener(CallbackDispatcher(HomeChatCallback(this, 4), 18))
            .addOnFailureListener(FcmTokenCallback(this))
    }
}
