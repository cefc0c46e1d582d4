/*
 * Carries out one of three invites-screen actions, chosen by kind: kind 0 opens the first invite's
 * profile, kind 1 opens the purchase screen tagged likes_tab, and any other kind refetches invites
 * and likes. Kinds 0 and 1 do nothing unless the fragment's shouldRefresh flag is true.
 */
package app.profile

import app.nav.NavDirectionsFactory
import com.brirafen.app.data.model.Profile

class InvitesActions(
    @JvmField val kind: Int,
    @JvmField val invitesFragment: InvitesFragment,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                if (invitesFragment.shouldRefresh) {
                    invitesFragment.eventLogger?.logEvent("opened_invites")
                    // invitesResponse must already be loaded and hold at least one invite, because
                    // !! throws on null and first() throws on an empty list. The profile and
                    // report options go onto the shared home view model before the navigation
                    // call.
                    val profile =
                        invitesFragment.homeViewModel.invitesResponse!!.invites.first() as Profile
                    invitesFragment.homeViewModel.viewProfile = profile
                    invitesFragment.homeViewModel.updateReportOptions(
                        invitesFragment.homeViewModel.invitesResponse!!.report_options
                    )
                    invitesFragment.navController.navigate(
                        NavDirectionsFactory.actionToViewProfile(
                            byFeed = false,
                            like = false,
                            like_animation = true,
                            profile_reference = profile.general_information.ref,
                            feedPosition = -1,
                            isInvitesLikesProfile = true,
                            isMatchScreenProfile = false,
                            shouldFetchMatchingStatement = false,
                            isSharedProfile = false,
                            replyId = profile.reply_id,
                        )
                    )
                }
            }
            1 -> {
                if (invitesFragment.shouldRefresh)
                    invitesFragment.navController.navigate(
                        NavDirectionsFactory.actionToPurchase("likes_tab")
                    )
            }
            else -> invitesFragment.fetchInvitesAndLikes()
        }
    }
}
