package app.nav

import androidx.navigation.NavDirections
import app.nav.args.LikesTabArgs
import app.nav.args.StartGetVerified
import app.nav.args.StartViewProfile
import app.nav.args.WebView2

/** Builds the directions that several screens share. */
object NavDirectionsFactory {

    /** The in-app web view on url. */
    fun webView(url: String): NavDirections = WebView2(url)

    /** A pushed deep link opens in the in-app web view (SplashActivity, push type "deep_link"). */
    fun deepLinkDirections(link: String): NavDirections = WebView2(link)

    /** The selfie camera of the get-verified flow, on a first attempt. */
    fun selfieCameraDirections(): NavDirections = StartGetVerified(false)

    /** The purchase screen, opened from boughtFrom. */
    fun actionToPurchase(boughtFrom: String): NavDirections = LikesTabArgs(boughtFrom)

    /**
     * The full profile of profile_reference. An invite or like from the likes tab sets
     * isInvitesLikesProfile; likeIndex is its position in the likes list and replyId the
     * invite's reply.
     */
    fun actionToViewProfile(
        byFeed: Boolean,
        like: Boolean,
        like_animation: Boolean,
        profile_reference: String,
        feedPosition: Int,
        isInvitesLikesProfile: Boolean,
        isMatchScreenProfile: Boolean,
        shouldFetchMatchingStatement: Boolean,
        isSharedProfile: Boolean,
        replyId: Int = 0,
        likeIndex: Int = -1,
    ): NavDirections = StartViewProfile(
        conversationId = 0,
        replyId = replyId,
        invitesProfilePosition = likeIndex,
        position = feedPosition,
        refId = profile_reference,
        sendInvite = false,
        ownProfile = false,
        isConnection = isMatchScreenProfile,
        isFromInvites = isInvitesLikesProfile,
        isFromYourLikes = false,
        isFromRecentPasses = false,
        isLikedUser = isSharedProfile,
        isFromSelect = byFeed,
    )

    /**
     * The full profile of refId from the own-profile / recent-passes / your-likes screens
     * (ownProfile: a preview of one's own profile; the from-flags name the list it was opened from).
     */
    fun startViewProfile(
        sendInvite: Boolean,
        ownProfile: Boolean,
        isConnection: Boolean,
        refId: String,
        position: Int,
        isFromInvites: Boolean,
        isFromYourLikes: Boolean,
        isFromRecentPasses: Boolean,
    ): NavDirections = StartViewProfile(
        conversationId = 0,
        replyId = 0,
        invitesProfilePosition = -1,
        position = position,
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
