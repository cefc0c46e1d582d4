/*
 * Observes values for ManageSubscriptionFragment: kind 0 shows the progress layout for true and
 * hides it for false, and any other kind shows a response's message in a popup and then sets the
 * view model's mutablePlan to null.
 */
package app.nav.args2

import android.view.View
import app.chat.ProfileUtils
import com.brirafen.app.data.model.BaseResponse
import com.brirafen.app.ui.home.menu.ManageSubscriptionFragment

internal class ManageSubscriptionCallback(
    private val fragment: ManageSubscriptionFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {
    // kind 0 toggles the loading layout, anything else shows a response message
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> fragment.binding.progressLayout.visibility = if (p as Boolean) View.VISIBLE else View.GONE
            else -> {
                // A null response does nothing.
                val response = p as BaseResponse?
                if (response != null) {
                    fragment.run {
                        ProfileUtils.showOfflinePopup(requireContext(), binding.root, response.message)
                        manageSubViewModel.mutablePlan.value = null
                    }
                }
            }
        }
    }
}
