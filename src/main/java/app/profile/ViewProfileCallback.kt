/*
 * Routes each result emitted to a profile-viewing screen into UI and shared-state updates,
 * choosing the handler by a fixed integer given at construction. Most branches receive an
 * ApiResponse and follow the same pattern: Loading shows a progress bar, Error hides it and
 * reports a message, and Success updates lists, counters or cursors held in the fragment's
 * homeViewModel before binding a profile or navigating back. One branch instead receives a Boolean
 * that sets the fragment's firstLoad flag, which later gates whether any error is shown at all.
 * Every branch that touches the view dereferences fragment.binding with !!, so results must only
 * arrive while the fragment's binding is set.
 */
package app.profile

import android.view.View
import android.view.animation.AnimationUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.DiscoverResponse
import com.brirafen.app.data.response.home.InvitesResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.home.ProfileResponse
import com.brirafen.app.data.response.home.RecentPassResponse
import com.brirafen.app.data.response.select.SelectListResponse
import com.brirafen.app.ui.home.ViewProfileFragment
import app.chat.ProfileUtils
import app.dispatch.CommonUtils

/** Observer callbacks of [ViewProfileFragment]; [branch] selects which result is handled. */
class ViewProfileCallback(val fragment: ViewProfileFragment, val branch: Int) : (Any?) -> Unit {
    /**
     * The cast at the top of each branch checks only the outer type; the generic argument is
     * erased, so a mismatch in the payload type surfaces later when data is read.
     */
    override fun invoke(v: Any?) { when (branch) {
        // Invites result: on success, the fetched invites become the shared invitesResponse and
        // the first invite is shown.
        0 -> { val response = v as ApiResponse<InvitesResponse>
                if (response is ApiResponse.Error) {
                    val binding = fragment.binding!!
                    // Errors are reported only when firstLoad is true. A backend error with a
                    // non-empty message goes to CommonUtils.showConstraintError; any other error,
                    // or an empty message, shows the generic offline popup with
                    // R.string.error_message. Most branches below repeat this rule.
                    binding.progressBar.visibility = View.GONE; if (fragment.firstLoad) { val message = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null)
                            .takeUnless { it.isNullOrEmpty() }; if (message != null) { val context=fragment.requireContext(); val parent=binding.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) } else ProfileUtils.showOfflinePopup(fragment.requireContext(), binding.root, fragment.resources.getString(R.string.error_message)) } }
                else if (response is ApiResponse.Loading) { val binding = fragment.binding!!; binding.progressBar.visibility = View.VISIBLE }
                else if (response is ApiResponse.Success) { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; val data = response.data!!; fragment.homeViewModel.invitesResponse = data; fragment.homeViewModel.ownInfo?.let { it.pending_invitations_count = data.pending_invitations_count }; fragment.homeViewModel.ownInfo?.let { it.likes_received_count = data.likes_received_count }; if (fragment.homeViewModel.invitesResponse!!.invites.isNotEmpty()) { val item = fragment.homeViewModel.invitesResponse!!.invites.first(); fragment.profile = item; fragment.bindProfile() } else fragment.navController.popBackStack() }
                }
        // The Boolean is stored in fragment.firstLoad before the buttons are changed. True makes
        // all five action buttons clickable and false makes them unclickable, so the same flag
        // drives both button state and error reporting.
        1 -> { val firstLoad = v as Boolean; fragment.firstLoad = firstLoad; if (firstLoad) { val binding = fragment.binding!!; binding.likeButton.isClickable = true; binding.passButton.isClickable = true; binding.noteButton.isClickable = true; binding.reportButton.isClickable = true; binding.inviteButton.isClickable = true } else { val binding = fragment.binding!!; binding.passButton.isClickable = false; binding.likeButton.isClickable = false; binding.noteButton.isClickable = false; binding.reportButton.isClickable = false; binding.inviteButton.isClickable = false } }
        // Pass result: there is no Loading case here, so the progress bar is left unchanged while
        // the request runs.
        2 -> { val response = v as ApiResponse<DiscoverResponse>
                if (response is ApiResponse.Error) {
                    // Unlike branch 0, this error path leaves progressBar visibility untouched.
                    if (fragment.firstLoad) { val message = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null)
                            .takeUnless { it.isNullOrEmpty() }; if (message != null) { val context=fragment.requireContext(); val binding=fragment.binding!!; val parent=binding.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) } else ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.root, fragment.resources.getString(R.string.error_message)) } }
                else if (response is ApiResponse.Success) { fragment.homeViewModel.discoverResponse?.let { discoverResponse -> if (!discoverResponse.users.isNullOrEmpty()) { val index = discoverResponse.users.indexOfFirst { user ->
                            user.general_information.ref == fragment.profile.general_information.ref
                        }; if (index != -1) { fragment.homeViewModel.isPremiumUser = true; fragment.homeViewModel.discoverResponse!!.users.removeAt(index) } } }; fragment.eventLogger.logEvent("select_pass") }
            }
        // Branches 3 and 4 react only to errors; Loading and Success are deliberately empty, so no
        // spinner or state change accompanies these requests.
        3 -> when (val response = v as ApiResponse<Any?>) {
                is ApiResponse.Error -> {
                    if (fragment.firstLoad) {
                        // message counts only when is_backend_error is true; otherwise msg is null
                        // and the offline popup is used even if the response carries text.
                        val msg = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null).takeUnless { it.isNullOrEmpty() }
                        if (msg != null) { val context = fragment.requireContext(); val parent = fragment.binding!!.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) }
                        else ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.root, fragment.resources.getString(R.string.error_message))
                    }
                }
                is ApiResponse.Loading -> {}
                is ApiResponse.Success -> {}
            }
        4 -> when (val response = v as ApiResponse<Any?>) {
                is ApiResponse.Error -> {
                    if (fragment.firstLoad) {
                        val msg = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null).takeUnless { it.isNullOrEmpty() }
                        if (msg != null) { val context = fragment.requireContext(); val parent = fragment.binding!!.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) }
                        else ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.root, fragment.resources.getString(R.string.error_message))
                    }
                }
                is ApiResponse.Loading -> {}
                is ApiResponse.Success -> {}
            }
        // Like result: on success an event is logged only when the screen was opened for a user
        // who already liked the current user (args.isLikedUser).
        5 -> { val response = v as ApiResponse<Any?>
                when {
                    response is ApiResponse.Error   -> {
                        if (fragment.firstLoad) {
                            val msg = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null).takeUnless { it.isNullOrEmpty() }
                            if (msg != null) { val context = fragment.requireContext(); val parent = fragment.binding!!.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) }
                            else ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.root, fragment.resources.getString(R.string.error_message))
                        }
                    }

                    response is ApiResponse.Loading -> {}
                    response is ApiResponse.Success -> { if (fragment.args.isLikedUser) { fragment.eventLogger.logEvent("match_likes"); println("Like match") } }
                } }
        // Note result: on success only a log line and the match_note event are produced; no view
        // state changes.
        6 -> { val response = v as ApiResponse<Any?>
                when {
                    response is ApiResponse.Error   -> {
                        if (fragment.firstLoad) {
                            val msg = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null).takeUnless { it.isNullOrEmpty() }
                            if (msg != null) { val context = fragment.requireContext(); val parent = fragment.binding!!.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) }
                            else ProfileUtils.showOfflinePopup(fragment.requireContext(), fragment.binding!!.root, fragment.resources.getString(R.string.error_message))
                        }
                    }

                    response is ApiResponse.Loading -> {}
                    response is ApiResponse.Success -> { println("Notes"); fragment.eventLogger.logEvent("match_note") }
                } }
        // Report or block result, shown with blockProgressBar rather than the main progressBar.
        7 -> { val response = v as ApiResponse<Any?>
                when {
                    response is ApiResponse.Error   -> { val binding = fragment.binding!!; binding.blockProgressBar.visibility = View.GONE; if (fragment.firstLoad) { val message = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null)
                            .takeUnless { it.isNullOrEmpty() }; if (message != null) { val context=fragment.requireContext(); val parent=binding.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) } else ProfileUtils.showOfflinePopup(fragment.requireContext(), binding.root, fragment.resources.getString(R.string.error_message)) } }
                    response is ApiResponse.Loading -> { val binding = fragment.binding!!; binding.blockProgressBar.visibility = View.VISIBLE }
                    // After a successful block, fromDestination selects the cleanup. Discover
                    // drops the first discover user and returns to homeFragment. Select drops the
                    // matching user by ref and advances to the next profile. Requested and Passed
                    // remove the profile from their recent-pass list and go back. Invites
                    // advances. Chat clears cached matches, decrements the connection count and
                    // returns to homeFragment. Any other value just pops back.
                    response is ApiResponse.Success -> { fragment.eventLogger.logEvent("user_report_block"); val binding = fragment.binding!!; binding.blockProgressBar.visibility = View.GONE; when (fragment.fromDestination) {
                    "Discover"->{ fragment.homeViewModel.discoverResponse?.users?.removeAt(0); fragment.navController.popBackStack(R.id.homeFragment, false) }
                    "Select"  -> { fragment.homeViewModel.discoverResponse?.let { discoverResponse -> if (!discoverResponse.users.isNullOrEmpty()) { val index = discoverResponse.users.indexOfFirst { user ->
                                    user.general_information.ref == fragment.profile.general_information.ref
                                }; if (index != -1) { fragment.homeViewModel.isPremiumUser = true; fragment.homeViewModel.discoverResponse!!.users.removeAt(index) } } }; fragment.selectIndex++; fragment.homeViewModel.photoCount++; fragment.showNextProfile() }
                    "Requested"->{ fragment.homeViewModel.recentPassResponse?.let { it.users?.remove(fragment.profile) }; fragment.navController.popBackStack() }
                    "Passed"  -> { fragment.homeViewModel.recentPassResponseNext?.let { recentPassResponseNext -> recentPassResponseNext.users?.remove(fragment.profile) }; fragment.navController.popBackStack() }
                    "Invites" -> { fragment.showNextProfile() }
                    "Chat"    -> { fragment.homeViewModel.combinedMatchesResponse = null; fragment.homeViewModel.ownInfo?.let { it.total_connections_count-- }; fragment.navController.popBackStack(R.id.homeFragment, false) }
                    else -> fragment.navController.popBackStack()
                } } } }
        // Recent-pass paging result: the new page is appended to the shared list and the profile
        // at fragment.position is shown.
        8 -> { val response = v as ApiResponse<RecentPassResponse>
                when {
                    response is ApiResponse.Error   -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; if (fragment.firstLoad) { val message = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null)
                            .takeUnless { it.isNullOrEmpty() }; if (message != null) { val context=fragment.requireContext(); val parent=binding.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) } else ProfileUtils.showOfflinePopup(fragment.requireContext(), binding.root, fragment.resources.getString(R.string.error_message)) } }
                    // Loading also hides emptyView, so the empty state does not show under the
                    // spinner while the next page loads.
                    response is ApiResponse.Loading -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.VISIBLE; binding.emptyView.visibility=View.GONE }
                    // Users, nextCursor_1 and nextCursor_2 are all written into the existing
                    // recentPassResponse; if that object is null, the page is dropped and nothing
                    // is stored.
                    response is ApiResponse.Success -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; fragment.homeViewModel.recentPassResponse?.let { recentPassResponse ->
                                    recentPassResponse.users?.addAll(
                                        response.data!!.users)
                                };
                                // Both cursors are copied even when the page has no users, so the
                                // next request continues from the server's latest position.
                                fragment.homeViewModel.recentPassResponse?.let {
                                    it.nextCursor_1 = response.data!!.nextCursor_1
                                }; fragment.homeViewModel.recentPassResponse?.let { recentPassResponse ->
                                    recentPassResponse.nextCursor_2=response.data!!.nextCursor_2
                                }; fragment.position =
                                Math.min(fragment
                                    .position,
                                    fragment.homeViewModel.recentPassResponse?.users?.lastIndex ?:
                                    0)
                            // position was clamped to the list's lastIndex just above, with 0 used
                            // when users is null. For example, position 5 with 3 users gives
                            // min(5, 2) = 2. An empty list gives lastIndex -1, so position becomes
                            // -1 and this check skips binding.
                            if (fragment.position >= 0) { fragment.homeViewModel.recentPassResponse?.let { recentPassResponse -> recentPassResponse.users?.let { users -> users[fragment.position]?.let{
                                        fragment.profile = it
                                        fragment.bindProfile()
                                        // The slide_up animation runs on profileContent only after
                                        // bindProfile has filled it with the new profile.
                                        val slideUp = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_up)
                                        fragment.binding!!.profileContent.startAnimation(slideUp)
                                    } } } } }
                }
            }
        // Invites paging result: the new page is appended to invitesResponse.users and the profile
        // at invitesIndex is shown.
        9 -> { val response = v as ApiResponse<InvitesResponse>
                when {
                    response is ApiResponse.Error   -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; if (fragment.firstLoad) { val message = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null)
                            .takeUnless { it.isNullOrEmpty() }; if (message != null) { val context=fragment.requireContext(); val parent=binding.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) } else ProfileUtils.showOfflinePopup(fragment.requireContext(), binding.root, fragment.resources.getString(R.string.error_message)) } }
                    response is ApiResponse.Loading -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.VISIBLE }
                    // invitesResponse must already exist from an earlier load, because it is
                    // dereferenced with !!. invitesIndex must be below the list size after the
                    // append, because users[invitesIndex] is read without a bounds check.
                    response is ApiResponse.Success -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; val data = response.data!!; fragment.homeViewModel.invitesResponse!!.nextCursor = data.nextCursor; fragment.homeViewModel.invitesResponse!!.users.addAll(data.users); fragment.profile = fragment.homeViewModel.invitesResponse!!.users[fragment.invitesIndex]; fragment.bindProfile()
                            val slideUp = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.slide_up)
                            fragment.binding!!.profileContent.startAnimation(slideUp) }
                }
            }
        // Own-info result: after a successful refresh, the stored own info is updated first and
        // only then is the profile loaded.
        10 -> { val response = v as ApiResponse<OwnInfo>
                when {
                    response is ApiResponse.Error   -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE
                            // Unlike the other branches, there is no offline-popup fallback here:
                            // a non-backend error or an empty message shows nothing beyond hiding
                            // the progress bar.
                            if (fragment.firstLoad) { val message = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null)
                                    .takeUnless { it.isNullOrEmpty() }; if (message != null) { val context = fragment.requireContext(); val parent = binding.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) } } }
                    response is ApiResponse.Loading -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.VISIBLE }
                    // loadProfile is called from here, so the profile request follows a successful
                    // own-info refresh.
                    response is ApiResponse.Success -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; fragment.homeViewModel.updateOwnInfo(response.data); fragment.loadProfile() }
                }
            }
        // Profile detail result: it either reports a server message or binds the returned user.
        11 -> { val response = v as ApiResponse<ProfileResponse>
                when {
                    response is ApiResponse.Error   -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; if (fragment.firstLoad) { val message = (if (response.errorResponse.is_backend_error) response.errorResponse.message else null)
                            .takeUnless { it.isNullOrEmpty() }; if (message != null) { val context=fragment.requireContext(); val parent=binding.root; CommonUtils.showConstraintError(parent, "getRoot(...)", response, context, parent) } else ProfileUtils.showOfflinePopup(fragment.requireContext(), binding.root, fragment.resources.getString(R.string.error_message)) } }
                    response is ApiResponse.Loading -> { val binding = fragment.binding!!; binding.progressBar.visibility = View.VISIBLE }
                    // A non-empty data.message is shown as a toast and the profile is not rebound.
                    // Only the other path hides progressBar and stores report_options as
                    // profileSuggestions before binding.
                    response is ApiResponse.Success -> { val data = response.data!!; if (!data.message.isNullOrEmpty()) { ProfileUtils.showToast(fragment, data.message!!) } else { val binding = fragment.binding!!; binding.progressBar.visibility = View.GONE; fragment.profile = data.user; fragment.homeViewModel.profileSuggestions = data.report_options; fragment.bindProfile() } }
                }
            }
        else -> { val response = v as ApiResponse<SelectListResponse>
                // Any branch number not matched above handles select-list paging, and only Success
                // is acted on; Error and Loading are ignored.
                if (response is ApiResponse.Success) {
                    // The page is appended to selectList and its cursor updated, then selectIndex
                    // is checked against the new size. For example, with selectIndex 10 and 12
                    // users, user 10 is shown with the slide_up animation; with exactly 10 users,
                    // there is no next profile and the fragment pops back.
                    response.data?.let { selectListResponse -> fragment.homeViewModel.selectList!!.nextCursor = selectListResponse.nextCursor; fragment.homeViewModel.selectList!!.users.addAll(selectListResponse.users); if (fragment.homeViewModel.selectList!!.users.size > fragment.selectIndex) { fragment.profile = fragment.homeViewModel.selectList!!.users[fragment.selectIndex]; fragment.bindProfile(); val animUp = AnimationUtils.loadAnimation(fragment.context, R.anim.slide_up); fragment.binding!!.profileContent.startAnimation(animUp) } else fragment.navController.popBackStack() }
                }
            } } }
}
