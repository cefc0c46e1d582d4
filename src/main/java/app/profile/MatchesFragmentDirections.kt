/*
 * Builds the navigation action from the Matches tab to the chat screen. One call takes the chat's
 * names, refs, avatars and permission flags and returns a NavDirections whose action id is fixed.
 * Its Bundle is assembled from the captured parameters each time arguments is read. The last four
 * parameters have defaults, so callers may leave out the conversation id (-1), the initiator flag,
 * the channel id and the older-messages flag.
 */
package app.profile

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/** Directions out of the Matches tab. */
object MatchesFragmentDirections {

    /** Opens the chat with a match; the arguments are those ChatFragmentArgs reads. */
    fun actionMatchesFragmentToChatFragment(
        partnerName: String,
        ownName: String,
        ownRefId: String,
        partnerRefId: String,
        ownAvatar: String,
        partnerAvatar: String,
        isVerified: Boolean,
        canSendMessage: Boolean,
        hasSubscription: Boolean,
        isLinkedConnection: Boolean,
        otherVideoCallAnabled: Boolean,
        ownVideoCallAnabled: Boolean,
        canStartTrivia: Boolean,
        otherAudioCallAnabled: Boolean,
        ownAudioCallAnabled: Boolean,
        conversationId: Int = -1,
        isInitiator: Boolean = false,
        channnelId: String = "",
        hasOlderMessages: Boolean = false,
    ): NavDirections = object : NavDirections {
        // The action id is fixed, and the navigation graph maps it to the chat destination.
        override val actionId: Int
            get() = R.id.action_matchesFragment_to_chatFragment

        // This is a getter, not a stored value: each read builds a new Bundle from the parameters
        // captured by the object expression.
        override val arguments: Bundle
            get() = Bundle().apply {
                // Each key must match the name ChatFragmentArgs reads for that argument.
                putString("partner_name", partnerName)
                putString("own_name", ownName)
                putString("own_ref_id", ownRefId)
                putString("partner_ref_id", partnerRefId)
                putString("own_avatar", ownAvatar)
                putString("partner_avatar", partnerAvatar)
                putBoolean("is_verified", isVerified)
                putBoolean("can_send_message", canSendMessage)
                putBoolean("has_subscription", hasSubscription)
                putBoolean("isLinkedConnection", isLinkedConnection)
                putBoolean("other_video_call_anabled", otherVideoCallAnabled)
                putBoolean("own_video_call_anabled", ownVideoCallAnabled)
                putBoolean("can_start_trivia", canStartTrivia)
                putBoolean("other_audio_call_anabled", otherAudioCallAnabled)
                putBoolean("own_audio_call_anabled", ownAudioCallAnabled)
                // When the caller gives no conversation, -1 is written here as it is.
                putInt("conversation_id", conversationId)
                putBoolean("isInitiator", isInitiator)
                putString("channnel_id", channnelId)
                putBoolean("has_older_messages", hasOlderMessages)
            }
    }
}
