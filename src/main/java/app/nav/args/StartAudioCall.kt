package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Directions to the audio call screen (push type "audio_call", or a call started from a chat); the
 * keys follow StartVideoCall's, plus the conversation and request ids of a pushed call.
 */
public data class StartAudioCall(
    public val partnerRefId: String,
    public val partnerName: String,
    public val partnerAvatar: String,
    public val conversationId: String,
    public val requestId: String,
    public val channelName: String,
    public val appId: String,
    public val token: String,
    public val userId: String,
    public val isOutgoingCall: Boolean,
    public val duration: String,
    public val ownAvatar: String,
) : NavDirections {

    /** A call started from a chat has no conversation or request id yet. */
    public constructor(
        partnerRefId: String,
        partnerName: String,
        partnerAvatar: String,
        channelName: String,
        appId: String,
        token: String,
        userId: String,
        isOutgoingCall: Boolean,
        duration: String,
        ownAvatar: String,
    ) : this(
        partnerRefId, partnerName, partnerAvatar, "", "", channelName, appId, token, userId,
        isOutgoingCall, duration, ownAvatar
    )

    public override val actionId: Int
        get() = R.id.start_audio_call

    public override val arguments: Bundle
        get() = Bundle().apply {
            putString("partner_ref_id", this@StartAudioCall.partnerRefId)
            putString("partner_name", this@StartAudioCall.partnerName)
            putString("partner_avatar", this@StartAudioCall.partnerAvatar)
            putString("conversation_id", this@StartAudioCall.conversationId)
            putString("request_id", this@StartAudioCall.requestId)
            putString("channelName", this@StartAudioCall.channelName)
            putString("appId", this@StartAudioCall.appId)
            putString("token", this@StartAudioCall.token)
            putString("userId", this@StartAudioCall.userId)
            putBoolean("isOutgoingCall", this@StartAudioCall.isOutgoingCall)
            putString("duration", this@StartAudioCall.duration)
            putString("own_avatar", this@StartAudioCall.ownAvatar)
        }
}
