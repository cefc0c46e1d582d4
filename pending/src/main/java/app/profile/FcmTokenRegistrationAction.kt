/*
 * Registers push notifications for the chat fragment's channels with the stored FCM token, or asks
 * Firebase Messaging for a token when none is stored. If a stored token exists, it is copied to
 * the home view model. The fragment's channels are then registered with PubNub for FCM pushes,
 * using the production or development environment.
 */
package app.profile

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.home.ChatFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.pubnub.api.enums.PNPushEnvironment
import com.pubnub.api.enums.PNPushType
import app.chat.ChannelGroupResultConsumer
import app.chat.ChatListenerHolder
import app.listeners.SuccessListenerAdapter
import kotlinx.coroutines.CoroutineScope

class FcmTokenRegistrationAction(
    private val fragment: ChatFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val token = fragment.dataStore.getValue(DataStore.GCM_TOKEN, "")
        // Prints a mask rather than the token, so the log only shows whether a token is present.
        println("FCM TOKEN : " + if (token.isNullOrEmpty()) "" else "***")
        if (token.isNullOrEmpty()) {
            // A null or empty stored token registers nothing here; the outcome goes to success and
            // failure listeners built from the fragment.
            FirebaseMessaging.getInstance().e()
                .addOnSuccessListener(SuccessListenerAdapter(CallbackDispatcher(fragment, 7), 12))
                .addOnFailureListener(BasicInfoHolder(fragment))
        } else {
            fragment.homeViewModel.fcmToken = token
            val channels = fragment.homeViewModel.channels
            // When ChatListenerHolder.pubnub is null, the safe calls skip the registration
            // entirely.
            ChatListenerHolder.pubnub?.addPushNotificationsOnChannels(
                PNPushType.FCM, channels, token,
                environment = if (ChatListenerHolder.isProduction) PNPushEnvironment.PRODUCTION else PNPushEnvironment.DEVELOPMENT
            )?.async(ChannelGroupResultConsumer(2))
        }
    }
}
