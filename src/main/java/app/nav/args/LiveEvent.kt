/*
 * Carries the arguments for the live event destination. Its fields are the partner, the call
 * credentials and the event, and each read of arguments packs them into a fresh Bundle.
 */
package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Opens a live trivia event with a matched user: the call arguments of StartVideoCall plus the
 * conversation and the event.
 */
data class LiveEvent(
    val partnerRefId: String,
    val partnerName: String,
    val partnerAvatar: String,
    val conversationId: String,
    val channelName: String,
    val appId: String,
    val token: String,
    val userId: String,
    val eventId: String,
    val isOutgoingCall: Boolean,
    val duration: String,
    val ownAvatar: String,
) : NavDirections {
    override val actionId: Int
        get() = R.id.start_live_event

    /**
     * Built anew on each access, so a caller that changes the returned Bundle does not change this
     * object.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            // The keys mix snake_case and camelCase. The receiving screen reads these exact
            // strings, so renaming one leaves that value missing there.
            putString("partner_ref_id", partnerRefId)
            putString("partner_name", partnerName)
            putString("partner_avatar", partnerAvatar)
            putString("conversation_id", conversationId)
            putString("channelName", channelName)
            putString("appId", appId)
            putString("token", token)
            putString("userId", userId)
            putString("event_id", eventId)
            putBoolean("isOutgoingCall", isOutgoingCall)
            // duration travels as a string, not a number.
            putString("duration", duration)
            putString("own_avatar", ownAvatar)
        }
}
