/*
 * Observes results for ReportAccountFragment. Kind 0 takes a Boolean into shouldRefresh, which
 * later decides whether errors are shown; any other kind takes ApiResponse values from the
 * report/block call. Loading shows the progress bar and Error hides it and may show a message.
 * Success also hides it, removes the reported profile (matched against args.refId) from the cached
 * list of the screen named by args.fromDestination, and navigates back.
 */
package app.profile

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.home.ReportAccountFragment
import app.chat.ProfileUtils
import app.dispatch.CommonUtils

// kind 0 stores whether errors should be shown; any other kind handles the report/block result
class ReportResponseHandler(
    val fragment: ReportAccountFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * The screen the report was opened from moves past the reported profile: Discover
     * (ReportCallback) drops its head, a profile screen (TaggedDelegate 26) shows its next one.
     */
    private fun moveSourcePast() {
        (fragment.homeViewModel.billingHelper as? Function0<*>)?.invoke()
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Any value other than a Boolean throws here.
                p1 as Boolean
                fragment.shouldRefresh = p1
            }
    
            else -> {
                // This cast means kind 1 may only observe repository responses.
                p1 as ApiResponse<*>
                val b = fragment
                when (p1) {
                    is ApiResponse.Success<*> -> {
                        b.binding!!.progressBar?.visibility = View.GONE
                        // The source screen decides which cached list is pruned and where
                        // navigation ends; an unknown name only navigates up.
                        when (b.args.fromDestination) {
                            "Invites" -> {
                                moveSourcePast()
                                // When a chat refresher is present, the screen refreshes instead
                                // of popping the back stack.
                                if (b.homeViewModel.chatRefresher != null) {
                                    b.homeViewModel.chatRefresher?.refresh()
                                } else {
                                    b.navController?.popBackStack()
                                }
                            }
                    
                            "Discover" -> {
                                b.homeViewModel.selectList?.let {
                                    val users = it.users
                                    if (users != null && users.isNotEmpty()) {
                                        // For refs [a, b, c] and refId b, index 1 is removed and
                                        // discoverRemoved is set; with no match indexOfFirst gives
                                        // -1 and nothing is removed.
                                        val indexToRemove =
                                            users.indexOfFirst { it.general_information.ref == b.args.refId }
                                        if (indexToRemove != -1) {
                                            b.homeViewModel.discoverRemoved = true
                                            it.users.removeAt(indexToRemove)
                                        }
                                    }
                                    // The count rises whenever selectList exists, even if no user
                                    // was removed; a null count is treated as 0, so it becomes 1.
                                    b.homeViewModel.discoverCount.value = (b.homeViewModel.discoverCount.value ?: 0) + 1
                                }
                                moveSourcePast()
                                if (b.homeViewModel.chatRefresher != null) {
                                    b.homeViewModel.chatRefresher?.refresh()
                                } else {
                                    b.navController?.popBackStack()
                                }
                            }
                    
                            "Chat" -> {
                                // The reported user is filtered out of linked users and
                                // conversations by ref_id, and each list is replaced by a new
                                // mutable copy.
                                b.homeViewModel.combinedMatchesResponse?.active_linked_users?.also {
                                    it.users = it.users.filter {
                                        b.args.refId != it.ref_id
                                    }.toMutableList()
                                }
                                b.homeViewModel.combinedMatchesResponse?.conversations?.also {
                                    it.messages = it.messages.filter {
                                        b.args.refId != it.ref_id
                                    }.toMutableList()
                                }
                                b.homeViewModel.ownInfo?.run {
                                    total_connections_count -= 1
                                }
                                // Pops back to homeFragment and keeps it on the stack.
                                b.navController?.popBackStack(R.id.homeFragment, false);
                            }
                    
                            "Passed" -> {
                                // Only the first user whose ref matches is removed.
                                val a = b.homeViewModel.passedResponse?.users?.firstOrNull {
                                    it.general_information.ref == b.args.refId
                                }
                                b.homeViewModel.passedResponse?.users?.remove(a)
                                b.navController?.popBackStack(R.id.recentPassFragment, false);
                            }
                    
                            "Select" -> {
                                // Same pruning as Discover, but on discoverResponse and with
                                // selectRemoved; selectCount rises on every success here, even
                                // when discoverResponse is null.
                                b.homeViewModel.discoverResponse?.let {
                                    if (it.users.isNotEmpty()) {
                                        val indexToRemove =
                                            it.users.indexOfFirst { it.general_information.ref == b.args.refId }
                                        if (indexToRemove != -1) {
                                            b.homeViewModel.selectRemoved = true
                                            it.users.removeAt(indexToRemove)
                                        }
                                    }
                                }
                                b.homeViewModel.selectCount++
                                moveSourcePast()
                                // Unlike Invites and Discover, this navigates up first and then
                                // also refreshes chat if a refresher exists.
                                b.navController?.navigateUp()
                                if (b.homeViewModel.chatRefresher != null) {
                                    b.homeViewModel.chatRefresher?.refresh()
                                }
                            }
                    
                            "Requested" -> {
                                // Removes the first matching user, then pops back to
                                // requestedFragment and keeps it on the stack.
                                val a = b.homeViewModel.requestedResponse?.users?.firstOrNull {
                                    it.general_information.ref == b.args.refId
                                }
                                b.homeViewModel.requestedResponse?.users?.remove(a)
                                b.navController?.popBackStack(R.id.requestedFragment, false);
                            }
                    
                            else -> b.navController?.navigateUp()
                        }
                    }
            
                    is ApiResponse.Error -> {
                        b.binding!!.progressBar?.visibility = View.GONE
                        // Errors are only shown while shouldRefresh is true, the flag that kind 0
                        // sets.
                        if (b.shouldRefresh) {
                            p1.errorResponse.let {
                                // A backend error with a non-empty message is shown from the
                                // response itself; a null or empty message, or an error that is
                                // not from the backend, falls back to the generic error string.
                                if (it.is_backend_error && it.message?.isNotEmpty() == true) {
                                    CommonUtils.showConstraintError(
                                        b.binding!!.root as ConstraintLayout,
                                        "getRoot(...)",
                                        p1,
                                        b.requireContext(),
                                        b.binding!!.root as ConstraintLayout
                                    )
                                } else {
                                    ProfileUtils.showOfflinePopup(
                                        b.requireContext(),
                                        b.binding!!.root as ViewGroup,
                                        b.requireContext().resources.getString(R.string.error_message)
                                    )
                                }
                            }
                        }
                    }
            
                    is ApiResponse.Loading -> b.binding!!.progressBar?.visibility = View.VISIBLE
                }
            }
        }
    }
}
