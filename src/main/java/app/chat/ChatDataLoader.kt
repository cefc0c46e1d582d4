package app.chat

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.splashScreen.SplashActivity

/**
 * Restores the stored chat identity at launch: the signed-in user's ref id becomes the chat
 * client's user id, before any chat screen connects. Nothing changes while no ref id is stored.
 */
suspend fun loadChatData(activity: SplashActivity) {
    val refId = activity.dataStore.getValue(DataStore.REF_ID, "")
    if (refId.isNotEmpty()) {
        ChatListenerHolder.userId = refId
    }
}
