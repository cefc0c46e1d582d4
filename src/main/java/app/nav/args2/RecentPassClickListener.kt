/*
 * Handles clicks on RecentPassFragment's views, with the selector given at construction choosing
 * the action. Selectors 0 and 3 navigate up, and 1 and 4 open the likes tab with recent_passes
 * arguments. Selector 2 shows the reactivate-account dialog, and any other value scrolls the
 * content to the top.
 */
package app.nav.args2

import android.view.View
import androidx.core.widget.NestedScrollView
import app.chat.ProfileUtils
import app.nav.args.LikesTabArgs
import app.profile.LambdaSwitch
import com.brirafen.app.ui.home.menu.RecentPassFragment

// Click handlers for RecentPassFragment, picked by selector
class RecentPassClickListener(val f: RecentPassFragment, val selector: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (selector) {
        3 -> {
            f.navController.navigateUp()
        }
        1 -> {
            // Clicks are ignored while isInitial is false; past this point v!! requires a non-null
            // clicked view.
            if(!f.isInitial) return
            ProfileUtils.disableViewBriefly(v!!)
            val likesTabArgs = LikesTabArgs("recent_passes", 1)
            f.navController.navigate(likesTabArgs)
        }
        4 -> {
            if(!f.isInitial) return
            ProfileUtils.disableViewBriefly(v!!)
            val likesTabArgs = LikesTabArgs("recent_passes", 1)
            f.navController.navigate(likesTabArgs)
        }
        2 -> {
            ProfileUtils.disableViewBriefly(v!!)
            // stateHolder must be non-null; dismissing the dialog runs LambdaSwitch with the
            // fragment and selector 5.
            val dialog = f.stateHolder!!.apply { title = "Activate"; setMessage("You are not visible to other members since you deactivated your account. Would you like to reactivate and be discovered by other members?"); buttonText = "Yes"; onDismiss = LambdaSwitch(f, 5) }
            ProfileUtils.showDialogSafely(dialog, f.childFragmentManager, "Activate Account Dialog")
        }
        0 -> {
            f.navController.navigateUp()
        }
        else -> {
            // Scroll the content back to the top
            val targetScrollX = 0
            val targetScrollY = 0
            val nsv = f.binding!!.contentView as NestedScrollView
            // smoothScrollBy takes offsets, so the target becomes a delta: at scrollY 350, dy is
            // -350, which returns to the top.
            val dx = targetScrollX - nsv.scrollX
            val dy = targetScrollY - nsv.scrollY
            nsv.smoothScrollBy(dx, dy)
        }
        }
    }
}
