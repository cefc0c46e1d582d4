package app.ui.dialog

import android.view.View
import app.chat.ProfileUtils

/**
 * Mode 0, 1 and any other value run the first, second and third action. Each one briefly disables
 * the view, invokes its callback and then calls dismiss().
 */
class ActionSheetClickListener(
    private val dialog: ActionSheetDialog,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                ProfileUtils.disableViewBriefly(v)
                // A null callback is skipped, but dismiss() still runs.
                dialog.onFirstAction?.invoke()
                dialog.dismiss()
            }
            1 -> {
                ProfileUtils.disableViewBriefly(v)
                dialog.onSecondAction?.invoke()
                dialog.dismiss()
            }
            else -> {
                ProfileUtils.disableViewBriefly(v)
                dialog.onThirdAction?.invoke()
                dialog.dismiss()
            }
        }
    }
}
