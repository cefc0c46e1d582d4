/*
 * Turns observed values into RecentPassFragment view updates, with the selector fixed at
 * construction choosing the handler. Selector 1 handles a profile-state response: it stores
 * profile_state, sets isSelfieRequired and calls updateContentState. Selector 0 handles a
 * recent-passes page: it stores it as recentPassResponseNext, clears isFirstPageLoaded and calls
 * bindContent. Any other selector writes a Boolean into isInitial. Both response handlers check
 * that flag before showing an error, so errors that arrive while it is false raise no popup.
 */
package app.nav.args2

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.google.gson.JsonObject
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.RecentPassResponse
import com.brirafen.app.ui.home.menu.RecentPassFragment

// Observers for RecentPassFragment, picked by selector
class RecentPassObserver(val f: RecentPassFragment, val selector: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val response = p1
        when (selector) {
        1 -> {
            val response = response
            when (response) {
                is ApiResponse.Loading -> {
                    (f.binding!!.firstOverlay as ProgressBar).visibility=View.VISIBLE
                }
                is ApiResponse.Error -> {
                    // Hiding the progress bar also sits inside this check, so while isInitial is
                    // false an error leaves it as it was.
                    if(f.isInitial) {
                        (f.binding!!.firstOverlay as ProgressBar).visibility=View.GONE
                        // A backend error with a non-empty message is shown inline on the root
                        // layout; any other error gets the offline popup with the generic message.
                        if (response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty())
                            CommonUtils.showConstraintError(f.binding!!.root as ConstraintLayout, "getRoot(...)", response, f.requireContext(),  f.binding!!.root as ConstraintLayout)
                        else ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.root as ConstraintLayout, f.resources.getString(R.string.error_message))
                    }
                }
                is ApiResponse.Success<*> -> {
                    (f.binding!!.firstOverlay as ProgressBar).visibility=View.GONE
                    // Data must be a JsonObject; if profile_state is missing, the lookup gives
                    // null and the asString call throws.
                    f.homeViewModel.profileState = (response.data!! as JsonObject)["profile_state"].asString
                    // isSelfieRequired is set true on every success, whatever state was returned.
                    f.homeViewModel.isSelfieRequired = true
                    f.updateContentState()
                }
            }
        }
        0 -> {
            val response = response
            when (response) {
                is ApiResponse.Loading -> {
                    // The footer is only shown while loading once isFirstInviteLoaded is true; the
                    // toolbar is hidden either way.
                    if(f.homeViewModel.isFirstInviteLoaded) f.binding!!.footerLayout.visibility=View.VISIBLE
                    (f.binding!!.toolbarLayout as ConstraintLayout).visibility=View.GONE
                }
                is ApiResponse.Error -> {
                    // The footer is hidden on every error, while only the popup depends on
                    // isInitial.
                    f.binding!!.footerLayout.visibility=View.GONE
                    if(f.isInitial) {
                        if (response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty())
                            CommonUtils.showConstraintError(
                                f.binding!!.root as ConstraintLayout, "getRoot(...)", response, f.requireContext(),
                                f.binding!!.root as ConstraintLayout
                            )
                        else ProfileUtils.showOfflinePopup(f.requireContext(), f.binding!!.root as ConstraintLayout, f.resources.getString(R.string.error_message))
                    }
                }
                is ApiResponse.Success<*> -> {
                    f.binding!!.footerLayout.visibility=View.GONE
                    // isFirstPageLoaded is cleared before the new page is stored and bindContent
                    // runs.
                    f.homeViewModel.isFirstPageLoaded=false

                    f.homeViewModel.recentPassResponseNext = response.data!! as RecentPassResponse
                    f.bindContent()
                }
            }
        }
        else -> {
            val isLoading = response
            // A non-Boolean value makes this cast throw.
            f.isInitial=isLoading as Boolean
        }
        }
    }
}
