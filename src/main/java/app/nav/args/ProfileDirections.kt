package app.nav.args

import androidx.navigation.NavDirections

/** Directions to another user's full profile (ViewProfileFragment). */
object ProfileDirections {
    /** The profile opened from a conversation: no list position, not from likes or select. */
    fun toProfile(
        sendInvite: Boolean,
        ownProfile: Boolean,
        isConnection: Boolean,
        refId: String,
        conversationId: Int,
        isFromInvites: Boolean,
        isFromYourLikes: Boolean,
        isFromRecentPasses: Boolean,
    ): NavDirections = StartViewProfile(
        conversationId = conversationId,
        replyId = 0,
        invitesProfilePosition = 0,
        position = 0,
        refId = refId,
        sendInvite = sendInvite,
        ownProfile = ownProfile,
        isConnection = isConnection,
        isFromInvites = isFromInvites,
        isFromYourLikes = isFromYourLikes,
        isFromRecentPasses = isFromRecentPasses,
        isLikedUser = false,
        isFromSelect = false,
    )
}
