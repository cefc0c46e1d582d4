package app.nav.args2

import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.response.home.OwnInfo
import com.brirafen.app.data.response.home.RecentPassResponse
import com.brirafen.app.ui.home.menu.RequestedFragment

/**
 * Response handlers of RequestedFragment, picked by [selector]: 0 takes the result of activating
 * the account, 2 a page of requested users. Errors are shown only on the first load.
 */
class RequestedResponseHandler(val f: RequestedFragment, val selector: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val response = p1 as ApiResponse<*>
        when (response) {
            is ApiResponse.Loading -> {
                if (selector == 2 && !f.isInitial) f.requestedAdapter.setLoading(true)
            }
            is ApiResponse.Error -> {
                if (selector == 2) f.requestedAdapter.setLoading(false)
                if (f.isInitial) {
                    val root = f.binding!!.root as ConstraintLayout
                    if (response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty())
                        CommonUtils.showConstraintError(root, "getRoot(...)", response, f.requireContext(), root)
                    else ProfileUtils.showOfflinePopup(f.requireContext(), root, f.resources.getString(R.string.error_message))
                }
            }
            is ApiResponse.Success<*> -> {
                if (selector == 2) {
                    f.requestedAdapter.setLoading(false)
                    // The data must be a RecentPassResponse; its cursors are kept for the next page.
                    val page = response.data as RecentPassResponse?
                    f.nextCursor1 = page?.nextCursor_1
                    f.nextCursor2 = page?.nextCursor_2
                    f.homeViewModel.recentPassResponse = page
                    f.bindContent()
                } else {
                    // The account is active again: its state is taken from the returned own info and
                    // the list is loaded anew.
                    val info = response.data as OwnInfo?
                    f.homeViewModel.profileState = info?.profile_state
                    f.loadRequestedUsers()
                }
            }
        }
        return Unit
    }
}
