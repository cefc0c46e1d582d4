package app.nav.args2

import android.view.View
import android.widget.RelativeLayout
import androidx.navigation.ActionOnlyNavDirections
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import com.brirafen.app.R
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.home.menu.HelpCenterFragment

/**
 * Results of the help center's account actions, by kind: 1 logout (the stored session is cleared
 * and the login flow opens), 2 deactivation, 3 reactivation (the account state is kept). The
 * progress bar shows while a request runs; errors are shown on the screen.
 */
class BottomProgressViewHolder(private val fragment: HelpCenterFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val binding = fragment.binding ?: return
        when (val response = value as ApiResponse<*>) {
            is ApiResponse.Loading -> binding.progressBar!!.visibility = View.VISIBLE
            is ApiResponse.Error -> {
                binding.progressBar!!.visibility = View.GONE
                if (response.errorResponse.is_backend_error && !response.errorResponse.message.isNullOrEmpty()) {
                    CommonUtils.showRelativeError(binding.root as RelativeLayout, "getRoot(...)", response, fragment.requireContext(), binding.root as RelativeLayout)
                } else {
                    ProfileUtils.showOfflinePopup(fragment.requireContext(), binding.root as RelativeLayout, fragment.getString(R.string.error_message))
                }
            }
            is ApiResponse.Success -> {
                binding.progressBar!!.visibility = View.GONE
                when (kind) {
                    1 -> {
                        fragment.dataStore.clearAllValues()
                        fragment.navController!!.navigate(ActionOnlyNavDirections(R.id.start_login_nav))
                    }
                    2 -> fragment.homeViewModel.profileState = "deactivated"
                    else -> fragment.homeViewModel.profileState = "active"
                }
            }
        }
    }
}
