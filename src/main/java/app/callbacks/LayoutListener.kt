/*
 * Reacts to global layout passes of SendReplyActivity, using rect as a one-element IntArray flag
 * that carries state from one pass to the next. When the gap measured from the send icon is small,
 * the first such pass only sets the flag to -1, and a second such pass in a row forces the soft
 * keyboard visible. Otherwise the content pane is fitted between the caption and the bottom pane,
 * and the flag is set to 48. Any action other than 0 instead removes activity, as an
 * OnDrawListener, from the draw listeners of rect, a View.
 */
package app.callbacks

import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import app.chat.ProfileUtils
import com.brirafen.app.data.enums.MessageType
import com.brirafen.app.ui.SendReplyActivity
import com.google.android.material.imageview.ShapeableImageView

class LayoutListener(
    val action: Int,
    val activity: Any,
    val rect: Any
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (action) {
            0 -> {
                // heightDiff is screenWidth minus the bottom of the send icon. The threshold is 15%
                // of screenWidth, e.g. 162 px when screenWidth is 1080.
                val heightDiff =
                    ProfileUtils.screenWidth - (activity as SendReplyActivity).binding.actionIcon.bottom
                // heightDiff1 is the free space between the caption's bottom and the bottom pane's
                // top.
                val heightDiff1 =
                    activity.binding.bottomPane.top - activity.binding.captionText.bottom
                if (heightDiff.toDouble() < ProfileUtils.screenWidth * 0.15) {
                    // The flag allows one pass of grace: a small gap after a large-gap pass (flag
                    // 48) only sets -1, and the keyboard mode is set only when the flag is already
                    // -1.
                    if ((rect as IntArray)[0] != -1) {
                        rect[0] = -1
                    } else {
                        activity.window.setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        )
                    }
                } else {
                    when (activity.messageType) {
                        MessageType.image_message -> {
                            val layoutParams = activity.binding.leftPane.layoutParams
                            // Set only when it changes: a new size lays the screen out again, and with it this listener.
                            if (layoutParams.height != heightDiff1 - ProfileUtils.dpToPx(activity, 40)) {
                                layoutParams.height =
                                    heightDiff1 - ProfileUtils.dpToPx(activity, 40)
                                activity.binding.leftPane.layoutParams = layoutParams
                                SendReplyActivity.loadImage(
                                    activity.binding.avatarImage as ShapeableImageView,
                                    activity.imageUrl
                                )
                            }
                        }
                        MessageType.icebreaker, MessageType.story -> {
                            val layoutParams =
                                (activity.binding.loadingView as LinearLayout).layoutParams
                            // The loading view keeps 60 dp of margin and is capped only when its
                            // measured height is larger, so a shorter view keeps its own height.
                            val height =
                                heightDiff1 - ProfileUtils.dpToPx(activity, 60)
                            if ((activity.binding.loadingView as LinearLayout).measuredHeight > height) {
                                layoutParams.height = height
                                (activity.binding.loadingView as LinearLayout).layoutParams = layoutParams
                            }
                        }
                        else -> {}
                    }
                    (rect as IntArray)[0] = 48
                }
            }

            else -> (rect as View).viewTreeObserver.removeOnDrawListener(activity as ViewTreeObserver.OnDrawListener)
        }
    }
}
