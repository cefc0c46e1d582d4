package app.profile

import app.chat.ProfileUtils
import com.brirafen.app.ui.home.ViewProfileFragment

/**
 * What an action of ViewProfileFragment's sheets and explanation dialogs does: kind 0 (Report) opens
 * the report screen, 1 (Block) the block explanation, 2 (block explanation closed) the block sheet,
 * 3 (like explanation closed) sends the like; any other kind passes on the profile.
 */
class ViewProfilePassCallback(
    val fragment: ViewProfileFragment,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> fragment.navigateToRefProfile()
            1 -> fragment.showBlockDialog()
            2 -> ProfileUtils.showDialogSafely(fragment.bottomSheet, fragment.childFragmentManager, "Block Sheet")
            3 -> fragment.onLikeClicked(fragment.profile.general_information.ref)
            else -> fragment.onPassClicked()
        }
    }
}
