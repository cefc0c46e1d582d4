/*
 * Handles each ApiResponse from one DiscoverFragment request about the profile with ref: kind 0 is
 * block/report, 1 is a like, and anything else is a pass. For every kind, an error shows either
 * the backend message or an offline popup, but only while isActionAvailable holds. Every success
 * also removes that profile from homeViewModel.selectList and sets selectListChanged, then runs
 * its own follow-up: kind 0 drops the blocked ref and refreshes, kind 1 logs the like and may open
 * the connect dialog, and the pass kind counts and logs the pass. Only kind 0 shows the progress
 * bar while loading.
 */
package app.profile

import android.view.View
import android.widget.ProgressBar
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse

/** Observer of ApiResponse results in [DiscoverFragment]; [kind] selects the handled request. */
internal class ApiResponseCallback(
    private val fragment: DiscoverFragment,
    private val ref: String,
    private val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val it = p1 as ApiResponse<*>
        val f = fragment
        val kind = kind
        when (kind) {
            0 -> { // blockReport
                when (it) {
                    is ApiResponse.Error -> {
                        (f.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        // No error UI is shown when the fragment can't act. The progress bar above
                        // is hidden either way.
                        if (f.isActionAvailable) {
                        if (it.errorResponse.is_backend_error && !it.errorResponse.message.isNullOrEmpty()) {
                            // A backend error with a non-empty message gets the server's text; any
                            // other error falls back to the generic error_message string.
                            app.dispatch.CommonUtils.showConstraintError(f.binding!!.rootLayout, "getRoot(...)", it, f.requireContext(), f.binding!!.rootLayout)
                        } else {
                            app.chat.ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.rootLayout, f.resources.getString(R.string.error_message))
                        }
                    }
                }
                    is ApiResponse.Loading -> (f.binding!!.progressBar as ProgressBar).visibility = View.VISIBLE
                    is ApiResponse.Success -> {
                        // If selectList is null the removal is skipped. With users [a, b, c] and
                        // ref matching b, index is 1 and only b is removed.
                        f.homeViewModel.selectList?.let { response ->
                            if (response.users != null && !response.users.isEmpty()) {
                                val index = response.users.indexOfFirst { it.general_information.ref == ref }
                                if (index != -1) {
                                    f.homeViewModel.selectListChanged = true
                                    f.homeViewModel.selectList!!.users.removeAt(index)
                                }
                            }
                        }
                        // This runs even when the profile wasn't in selectList.
                        f.homeViewModel.dropBlocked(ref)
                        f.eventLogger.logEvent("user_report_block")
                        (f.binding!!.progressBar as ProgressBar).visibility = View.GONE
                        // The flag is set before refreshState runs, so the refresh already sees a
                        // scroll pending.
                        f.scrollPending = true
                        f.refreshState()
                    }
                }
            }
            1 -> { // interestedResponseResult
                when (it) {
                    is ApiResponse.Error -> {
                        if (f.homeViewModel.ownInfo != null) {
                            // A failed like gives back one daily like. Nothing changes if ownInfo
                            // is null.
                            f.homeViewModel.ownInfo!!.daily_likes_left = f.homeViewModel.ownInfo!!.daily_likes_left + 1
                        }
                        if (f.isActionAvailable) {
                        if (it.errorResponse.is_backend_error && !it.errorResponse.message.isNullOrEmpty()) {
                            app.dispatch.CommonUtils.showConstraintError(f.binding!!.rootLayout, "getRoot(...)", it, f.requireContext(), f.binding!!.rootLayout)
                        } else {
                            app.chat.ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.rootLayout, f.resources.getString(R.string.error_message))
                        }
                    }
                }
                    is ApiResponse.Loading -> {}
                    is ApiResponse.Success -> {
                        f.homeViewModel.selectList?.let { response ->
                            if (response.users != null && !response.users.isEmpty()) {
                                val index = response.users.indexOfFirst { it.general_information.ref == ref }
                                if (index != -1) {
                                    f.homeViewModel.selectListChanged = true
                                    f.homeViewModel.selectList!!.users.removeAt(index)
                                }
                            }
                        }
                        when {
                            // has_received_like is checked first, so a profile with both flags set
                            // logs "match_like" rather than "match_note".
                            f.currentProfile.has_received_like -> f.eventLogger.logEvent("match_like")
                            f.currentProfile.has_sent_request -> f.eventLogger.logEvent("match_note")
                            else -> f.eventLogger.logEvent("profile_like")
                        }
                        // A like back on someone who liked or wrote first is a match, as likeProfile decided.
                        if (f.currentProfile.general_information.ref == ref && (f.currentProfile.reply_id > 0 || f.currentProfile.has_received_like)) f.showConnectDialog()
                    }
                }
            }
            else -> { // uninterestedResponseResult
                when (it) {
                    is ApiResponse.Error -> {
                        if (f.isActionAvailable) {
                        if (it.errorResponse.is_backend_error && !it.errorResponse.message.isNullOrEmpty()) {
                            app.dispatch.CommonUtils.showConstraintError(f.binding!!.rootLayout, "getRoot(...)", it, f.requireContext(), f.binding!!.rootLayout)
                        } else {
                            app.chat.ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.rootLayout, f.resources.getString(R.string.error_message))
                        }
                    }
                }
                    is ApiResponse.Loading -> {}
                    is ApiResponse.Success -> {
                        f.homeViewModel.selectList?.let { response ->
                            if (response.users != null && !response.users.isEmpty()) {
                                val index = response.users.indexOfFirst { it.general_information.ref == ref }
                                if (index != -1) {
                                    f.homeViewModel.selectListChanged = true
                                    f.homeViewModel.selectList!!.users.removeAt(index)
                                }
                            }
                        }
                        // Only a successful pass is counted; errors and loading leave the count
                        // alone.
                        f.homeViewModel.profilesPassedCount++
                        when {
                            // Received likes and sent requests both log the same "interest_pass"
                            // event.
                            f.currentProfile.has_received_like -> f.eventLogger.logEvent("interest_pass")
                            f.currentProfile.has_sent_request -> f.eventLogger.logEvent("interest_pass")
                            else -> f.eventLogger.logEvent("profile_pass")
                        }
                    }
                }
            }
        }
    }
}
