/*
 * Describes a navigation step to the profile-view destination, with ids, a list position and flags
 * that say where the profile was opened from. The Navigation component reads actionId and
 * arguments, and arguments packs all thirteen properties into a new Bundle on each access.
 * hashCode and toString walk the fields in the Bundle's key order, not constructor order, while
 * equals stays the data-class default. Both cover the same thirteen fields, so equal instances
 * still hash equally.
 */
package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

public data class StartViewProfile(
    public val conversationId: Int,
    public val replyId: Int,
    public val invitesProfilePosition: Int,
    public val position: Int,
    public val refId: String,
    public val sendInvite: Boolean,
    public val ownProfile: Boolean,
    public val isConnection: Boolean,
    public val isFromInvites: Boolean,
    public val isFromYourLikes: Boolean,
    public val isFromRecentPasses: Boolean,
    public val isLikedUser: Boolean,
    public val isFromSelect: Boolean,
) : NavDirections {
    public override val actionId: Int
        get() = R.id.start_view_profile

    /**
     * Every key matches its property name except replyId, which is stored under "reply_id", so
     * readers of this Bundle must use these exact keys.
     */
    public override val arguments: Bundle
        get() = Bundle().apply {
                putBoolean("sendInvite", this@StartViewProfile.sendInvite)
                putBoolean("ownProfile", this@StartViewProfile.ownProfile)
                putBoolean("isConnection", this@StartViewProfile.isConnection)
            putString("refId", this@StartViewProfile.refId)
                putInt("conversationId", this@StartViewProfile.conversationId)
                putBoolean("isFromInvites", this@StartViewProfile.isFromInvites)
                putBoolean("isFromYourLikes", this@StartViewProfile.isFromYourLikes)
                putBoolean("isFromRecentPasses", this@StartViewProfile.isFromRecentPasses)
                putBoolean("isLikedUser", this@StartViewProfile.isLikedUser)
                putInt("reply_id", this@StartViewProfile.replyId)
                putInt("invitesProfilePosition", this@StartViewProfile.invitesProfilePosition)
                putBoolean("isFromSelect", this@StartViewProfile.isFromSelect)
            putInt("position", this@StartViewProfile.position)
        }

    // Hashes fields in navigation-argument order rather than constructor order.
    public override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, and Int
        // overflow just wraps. On the JVM, true hashes to 1231, false to 1237, and an Int to
        // itself. For example, sendInvite=true and ownProfile=false give 1231*31+1237 = 39398
        // after two steps.
        var result = sendInvite.hashCode()
        result = result * 31 + ownProfile.hashCode()
        result = result * 31 + isConnection.hashCode()
        result = result * 31 + refId.hashCode()
        result = result * 31 + conversationId.hashCode()
        result = result * 31 + isFromInvites.hashCode()
        result = result * 31 + isFromYourLikes.hashCode()
        result = result * 31 + isFromRecentPasses.hashCode()
        result = result * 31 + isLikedUser.hashCode()
        result = result * 31 + replyId.hashCode()
        result = result * 31 + invitesProfilePosition.hashCode()
        result = result * 31 + isFromSelect.hashCode()
        result = result * 31 + position.hashCode()
        return result
    }

    // Prints fields in navigation-argument order rather than constructor order.
    public override fun toString(): String =
        "StartViewProfile(sendInvite=$sendInvite, ownProfile=$ownProfile, isConnection=$isConnection, " +
            "refId=$refId, conversationId=$conversationId, isFromInvites=$isFromInvites, " +
            "isFromYourLikes=$isFromYourLikes, isFromRecentPasses=$isFromRecentPasses, " +
            "isLikedUser=$isLikedUser, replyId=$replyId, invitesProfilePosition=$invitesProfilePosition, " +
            "isFromSelect=$isFromSelect, position=$position)"
}
