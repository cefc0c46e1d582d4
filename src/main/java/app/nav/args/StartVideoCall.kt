/*
 * Describes a navigation step to the video-call destination. The Navigation component reads
 * actionId for the target and arguments for the call and partner details, and the Bundle is
 * rebuilt on every access.
 */
package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

public data class StartVideoCall(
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
    public override val actionId: Int
        get() = R.id.start_video_call

    /**
     * Keys mix snake_case and camelCase, so the receiving screen must read these exact strings.
     */
    public override val arguments: Bundle
        get() = Bundle().apply {
            putString("partner_ref_id", this@StartVideoCall.partnerRefId)
            putString("partner_name", this@StartVideoCall.partnerName)
            putString("partner_avatar", this@StartVideoCall.partnerAvatar)
            putString("channelName", this@StartVideoCall.channelName)
            putString("appId", this@StartVideoCall.appId)
            putString("token", this@StartVideoCall.token)
            putString("userId", this@StartVideoCall.userId)
                // isOutgoingCall is the only Boolean here; every other argument, duration
                // included, is stored as a String.
                putBoolean("isOutgoingCall", this@StartVideoCall.isOutgoingCall)
            putString("duration", this@StartVideoCall.duration)
                putString("own_avatar", this@StartVideoCall.ownAvatar)
        }
}
