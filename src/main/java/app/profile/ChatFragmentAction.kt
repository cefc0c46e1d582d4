/*
 * Runs one chat-screen menu action, picked by clickId, when invoked. Ids 0 and 1 fill one of the
 * fragment's reusable dialogs with a title, message and button text, attach a ChatConfirmAction
 * with the matching id as its onDismiss, and show the dialog through
 * ProfileUtils.showDialogSafely. Id 2 logs an event and navigates to the report screen, and any
 * other value navigates to the likes tab.
 */
package app.profile

import app.chat.ProfileUtils
import app.nav.args.LikesTabArgs
import app.nav.args.RefProfileArgs
import com.brirafen.app.ui.home.ChatFragment

/*
Objective: Opens the unmatch and block confirmation dialogs of the chat screen, or navigates to the
report screen or the likes tab.
 */
class ChatFragmentAction(
    private val fragment: ChatFragment,
    private val clickId: Int
) : () -> Unit {
    override fun invoke() {
        when(clickId){
            1 -> {
                val refId = fragment.partnerRefId
                // Without a partner ref id there is nothing to block, so no dialog is shown.
                if (refId != null) {
                    val blockDialog = fragment.secondaryDialog
                    blockDialog.title = "Block"
                    blockDialog.message = "You can block people anonymously if you don't want to see them in your feed or don't want them to contact you."
                    blockDialog.buttonText = "Block Now"
                    // Id 1 makes ChatConfirmAction take its block path with the partner ref id.
                    blockDialog.onDismiss = ChatConfirmAction(fragment, refId, 1)
                    ProfileUtils.showDialogSafely(blockDialog, fragment.childFragmentManager, "Block Profile")
                }
            }
            0 -> {
                // The string template turns a null conversationId into the text "null", and the
                // dialog is still shown.
                val conversationId = "${fragment.conversationId}"
                val reportDialog = fragment.genericBottomDialog
                reportDialog.title = "Unmatch"
                reportDialog.message = "You can unmatch someone if you don't want to contact each other and see each other's profile again."
                reportDialog.buttonText = "Unmatch Now"
                // Id 0 selects the unmatch path with this conversation id.
                reportDialog.onDismiss = ChatConfirmAction(fragment, conversationId, 0)
                ProfileUtils.showDialogSafely(reportDialog, fragment.childFragmentManager, "Unmatch Profile")
            }
            2 -> {
                fragment.eventLogger.logEvent("chat_report_block")
                // Navigate to report screen
                val refId = fragment.partnerRefId!!
                val navController = fragment.navController
                navController.navigate(
                    RefProfileArgs(
                        refId = refId,
                        fromDestination = "Chat"
                    )
                )
            }
            else -> {
                val navController = fragment.navController
                navController.navigate(LikesTabArgs(boughtFrom = "chat_screen"))
            }
        }
    }
}
