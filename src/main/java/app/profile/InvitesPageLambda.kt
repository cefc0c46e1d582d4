/*
 * Handles the invites and likes screen's callbacks, with kind deciding what the argument p1 is and
 * what is done with it. Kinds 0 and 2 react to ApiResponse results. Kind 2 loads the whole list,
 * replaces invitesResponse on the home view model and marks everything seen. Kind 0 adds a further
 * page to that same response, so it needs an earlier success from kind 2. Kind 1 stores the
 * shouldRefresh flag that gates every popup and navigation here and in InvitesActions. Any other
 * kind takes a list index and opens that liked profile or the purchase screen.
 */
package app.profile

import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.nav.NavDirectionsFactory
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.Profile
import com.brirafen.app.data.response.home.InvitesResponse
import com.google.firebase.database.FirebaseDatabase
import java.util.Date

class InvitesPageLambda(
    @JvmField val kind: Int,
    @JvmField val invitesFragment: InvitesFragment,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as ApiResponse<*>
                // b ends up true only for an Error that is marked as a backend error and has a
                // non-empty message, and only while shouldRefresh is set. Loading and Success
                // return from inside the when, so the code after it runs only for errors.
                var b = false
                 b =
                        when (it) {
                            is ApiResponse.Error -> {
                                if (invitesFragment.shouldRefresh) {
                                    val message = it.errorResponse.message
                                    if (it.errorResponse.is_backend_error && message != null && message.isNotEmpty()) true
                                    else false
                                } else b
                            }
                            is ApiResponse.Loading -> {
                                // A further page shows no loading state, unlike kind 2, which
                                // turns the shimmer on.
                                return
                            }
                            is ApiResponse.Success -> {
                                // The cursor is replaced and the new users are appended to the
                                // existing list rather than replacing it. Both !! throw if kind 2
                                // has not stored a response yet or the data is null.
                                invitesFragment.homeViewModel.invitesResponse!!.nextCursor =
                                    (it.data!! as InvitesResponse).nextCursor
                                invitesFragment.homeViewModel.invitesResponse!!
                                    .users
                                    .addAll((it.data as InvitesResponse).users)
                                invitesFragment.populateInvites()
                                return
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }

                // Example: a backend error whose message is "" leaves b false, so the user sees
                // the generic error_message offline popup instead of the server text, and only
                // while shouldRefresh is true.
                if (b) {
                    CommonUtils.showConstraintError(
                        invitesFragment.binding!!.root as ConstraintLayout,
                        "getRoot(...)",
                        it as ApiResponse.Error,
                        invitesFragment.requireContext(),
                        invitesFragment.binding!!.root as ConstraintLayout,
                    )
                } else {
                    if (invitesFragment.shouldRefresh) {
                        ProfileUtils.showOfflinePopup(
                            invitesFragment.requireContext(),
                            invitesFragment.binding!!.root as ConstraintLayout,
                            invitesFragment.resources.getString(R.string.error_message),
                        )
                    }
                    return
                }
            }
            // A plain assignment; p1 must be a Boolean or the cast throws.
            1 -> invitesFragment.shouldRefresh = p1 as Boolean
            2 -> {
                val it = p1 as ApiResponse<*>
                when (it) {
                    is ApiResponse.Error -> {
                        // The shimmer is turned off before the shouldRefresh check, so it stops
                        // even when no popup is shown. The choice of popup after that matches kind
                        // 0.
                        invitesFragment.inviteAdapter.showShimmer = false
                        if (invitesFragment.shouldRefresh) {
                            val message = it.errorResponse.message
                            if (it.errorResponse.is_backend_error && message != null && message.isNotEmpty()) {
                                CommonUtils.showConstraintError(
                                    invitesFragment.binding!!.root as ConstraintLayout,
                                    "getRoot(...)",
                                    it,
                                    invitesFragment.requireContext(),
                                    invitesFragment.binding!!.root as ConstraintLayout,
                                )
                            } else {
                                ProfileUtils.showOfflinePopup(
                                    invitesFragment.requireContext(),
                                    invitesFragment.binding!!.root as ConstraintLayout,
                                    invitesFragment.resources.getString(R.string.error_message),
                                )
                            }
                        }
                    }
                    is ApiResponse.Loading -> {
                        invitesFragment.inviteAdapter.showShimmer = true
                    }
                    is ApiResponse.Success -> {
                        invitesFragment.homeViewModel.invitesResponse = it.data!! as InvitesResponse
                        // refreshedTime gets the current epoch milliseconds. The two counts are
                        // copied into ownInfo only when it is non-null, through the safe calls.
                        invitesFragment.homeViewModel.invitesResponse!!.refreshedTime =
                            Date().time
                        invitesFragment.homeViewModel.ownInfo?.pending_invitations_count =
                            (it.data as InvitesResponse).pending_invitations_count
                        invitesFragment.homeViewModel.ownInfo?.likes_received_count =
                            (it.data as InvitesResponse).likes_received_count
                        invitesFragment.populateInvites()
                        // The returned result is observed with an empty callback tied to the view
                        // lifecycle, so its outcome is not used here.
                        invitesFragment.invitesViewModel.markInvitesAndLikesSeen().observe(
                            invitesFragment.viewLifecycleOwner,
                        ) {}

                        // Clear the unseen request and likes entry of the signed-in user
                        val s: String? = invitesFragment.homeViewModel.firebaseAuth.currentUser?.uid
                        // With no signed-in user, the remote entry at
                        // events/<uid>/unseen_request_and_likes is left in place.
                        if (s != null) {
                            FirebaseDatabase.getInstance()
                                .reference
                                .child("events/" + s)
                                .child("unseen_request_and_likes")
                                .removeValue()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // p1 is a position in invitesResponse.users, and an index outside the list throws.
                // The click is logged and tracked before the subscription check, so it is counted
                // even when the user is sent to purchase.
                val it = p1 as Int
                if (invitesFragment.shouldRefresh) {
                    invitesFragment.eventLogger?.logEvent("opened_likes")
                    invitesFragment.homeViewModel.trackEvent(
                        invitesFragment.requireContext(),
                        "profile_clicked",
                        invitesFragment.homeViewModel.invitesResponse!!
                            .users[it]
                            .general_information
                            .ref,
                    )
                    // Either a premium or a select subscription is enough to open the liked
                    // profile.
                    if (
                        !invitesFragment.homeViewModel.hasPremiumSubscription &&
                            !invitesFragment.homeViewModel.hasSelectSubscription
                    ) {
                        // Without a subscription the user is sent to the purchase flow
                        invitesFragment.navController.navigate(
                            NavDirectionsFactory.actionToPurchase("likes_tab")
                        )
                    } else {
                        val profile =
                            invitesFragment.homeViewModel.invitesResponse!!.users[it] as Profile
                        invitesFragment.homeViewModel.viewProfile = profile
                        invitesFragment.homeViewModel.updateReportOptions(
                            invitesFragment.homeViewModel.invitesResponse!!.report_options
                        )
                        // Compared with InvitesActions, this passes isSharedProfile as true and
                        // sends the list position as likeIndex instead of a replyId.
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
                                isSharedProfile = true,
                                likeIndex = it,
                            )
                        )
                    }
                }
            }
        }
    }
}
