package app.ui.dialog

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.chat.ProfileUtils
import kotlinx.coroutines.launch

/**
 * The two follow-up buttons of RateAppDialog: type 0 (after a low rating) writes to support, any
 * other type (after a high rating) opens the app's Play Store page and closes the dialog.
 */
class RateButtonClickListener(
    private val dialog: RateAppDialog,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        ProfileUtils.disableViewBriefly(view)
        when (type) {
            0 -> dialog.lifecycleScope.launch { dialog.sendSupportEmail() }
            else -> {
                ProfileUtils.openPlayStore(dialog.requireActivity())
                dialog.dismiss()
            }
        }
    }
}
