/*
 * Routes each click on the profile screen by the clickId fixed at construction. Id 0 navigates up,
 * id 1 opens the report and block action sheet, and ids 2 to 4 and any other id start profile
 * actions in the fragment's lifecycleScope. Every path except id 1 first calls
 * ProfileUtils.disableViewBriefly on the clicked view; id 1 does so only when firstLoad is set.
 * Ids 3 and 4 advance selectIndex by one before their coroutine is launched.
 */
package app.profile

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.chat.ProfileUtils
import com.brirafen.app.ui.home.ViewProfileFragment
import kotlinx.coroutines.launch

/*
Method : onClick
Objective: Handles the clicks of the profile screen: going back, the report/block action sheet, and the
profile actions that run in the lifecycle scope.
*/
class ViewProfileClickListener(
    private val fragment: ViewProfileFragment,
    private val clickId: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickId) {
            0 -> {
                // BackArrow click event process here
                ProfileUtils.disableViewBriefly(v)
                val navController = fragment.navController
                navController.navigateUp()
            }

            1 -> {
                // While firstLoad is false, the click does nothing. When firstLoad is true,
                // reportDialog must be set, because !! throws otherwise.
                if (fragment.firstLoad) {
                    ProfileUtils.disableViewBriefly(v)
                    val notificationDialog = fragment.reportDialog!!
                    notificationDialog.firstActionText = "Report"
                    // ViewProfilePassCallback ids 0 and 1 are wired to the Report and Block
                    // entries respectively; Cancel gets only its label.
                    notificationDialog.onFirstAction = ViewProfilePassCallback(fragment, 0)
                    notificationDialog.secondActionText = "Block"
                    notificationDialog.onSecondAction = ViewProfilePassCallback(fragment, 1)
                    notificationDialog.thirdActionText = "Cancel"
                    ProfileUtils.showDialogSafely(notificationDialog, fragment.childFragmentManager, "Action bottom sheet dialog")
                }
            }

            2 -> {
                ProfileUtils.disableViewBriefly(v)
                // Id 2 launches the same passDialogCoroutine as id 3, but leaves selectIndex
                // unchanged.
                fragment.lifecycleScope.launch { passDialogCoroutine(fragment) }
            }

            3 -> {
                ProfileUtils.disableViewBriefly(v)
                fragment.selectIndex = fragment.selectIndex + 1
                fragment.lifecycleScope.launch { passDialogCoroutine(fragment) }
            }

            4 -> {
                ProfileUtils.disableViewBriefly(v)
                fragment.selectIndex += 1
                // selectIndex is incremented before the launch, so ProfileLikeAction starts with
                // the updated value.
                fragment.lifecycleScope.launch { ProfileLikeAction(fragment).run() }
            }

            else -> {
                ProfileUtils.disableViewBriefly(v)
                // ShowMatchDialogAction is passed directly as the coroutine block, so it runs as
                // the launched coroutine's body.
                fragment.lifecycleScope.launch(block = ShowMatchDialogAction(fragment))
            }
        }
    }
}
