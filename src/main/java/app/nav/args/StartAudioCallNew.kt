/*
 * Carries the arguments for the audio call destination of push type "audio_call_new". Unlike
 * StartAudioCall, it has no conversation or request id. Each read of arguments writes the ten
 * fields into a fresh Bundle.
 */
package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Directions to the audio call screen for push type "audio_call_new"; same arguments and keys as
 * StartVideoCall.
 */
public data class StartAudioCallNew(
    public val partnerRefId: String,
    public val partnerName: String,
    public val partnerAvatar: String,
    public val channelName: String,
    public val appId: String,
    public val token: String,
    public val userId: String,
    public val isOutgoingCall: Boolean,
    public val duration: String,
    public val ownAvatar: String,
) : NavDirections {
    /**
     * Its action differs from StartAudioCall's start_audio_call, even though both lead to an audio
     * call.
     */
    public override val actionId: Int
        get() = R.id.start_audio_call_new

    public override val arguments: Bundle
        get() = Bundle().apply {
            // The receiver reads values by these exact strings; a renamed key reaches it as a
            // missing value.
            putString("partner_ref_id", this@StartAudioCallNew.partnerRefId)
            putString("partner_name", this@StartAudioCallNew.partnerName)
            putString("partner_avatar", this@StartAudioCallNew.partnerAvatar)
            // The credentials use camelCase keys, and the partner and avatar fields use
            // snake_case.
            putString("channelName", this@StartAudioCallNew.channelName)
            putString("appId", this@StartAudioCallNew.appId)
            putString("token", this@StartAudioCallNew.token)
            putString("userId", this@StartAudioCallNew.userId)
            // Only this flag is a boolean; duration below is a string.
            putBoolean("isOutgoingCall", this@StartAudioCallNew.isOutgoingCall)
            putString("duration", this@StartAudioCallNew.duration)
            putString("own_avatar", this@StartAudioCallNew.ownAvatar)
        }
}
