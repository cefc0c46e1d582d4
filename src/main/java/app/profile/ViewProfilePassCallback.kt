package app.profile

import androidx.lifecycle.asLiveData
import app.callbacks.ObserverFunctionAdapter
import app.chat.ProfileUtils
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.ui.home.ViewProfileFragment

/**
 * What an action of ViewProfileFragment's sheets and explanation dialogs does: kind 0 (Report) opens
 * the report screen, 1 (Block) the block explanation, 2 (block explanation closed) blocks the
 * profile and shows the block sheet, 3 (like explanation closed) sends the like; any other kind
 * passes on the profile.
 */
class ViewProfilePassCallback(
    val fragment: ViewProfileFragment,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.navigateToRefProfile()
            1 -> fragment.showBlockDialog()
            2 -> {
                ProfileUtils.showDialogSafely(fragment.bottomSheet, fragment.childFragmentManager, "Block Sheet")
                val ref = fragment.profile.general_information.ref
                val result = fragment.profileViewModel.reportBlockProfile(hashMapOf("ref" to ref, "status" to "block")).asLiveData()
                result.observe(fragment.viewLifecycleOwner) { if (it is ApiResponse.Success) fragment.homeViewModel.dropBlocked(ref) }
                result.observe(fragment.viewLifecycleOwner, ObserverFunctionAdapter(ViewProfileCallback(fragment, 7), 11))
            }
            3 -> fragment.onLikeClicked(fragment.profile.general_information.ref)
            else -> fragment.onPassClicked()
        }
    }
}
