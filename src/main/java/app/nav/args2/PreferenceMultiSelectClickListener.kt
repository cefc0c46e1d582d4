/*
 * Handles the multi-select dialog's buttons: kind 0 dismisses the dialog, and any other kind
 * passes its title and items to onSaveClicked after handing the clicked view to ProfileUtils.
 */
package app.nav.args2

import android.view.View
import app.chat.ProfileUtils
import com.brirafen.app.ui.home.menu.PreferenceMultiSelectDialog

class PreferenceMultiSelectClickListener(
    private val dialog: PreferenceMultiSelectDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                ProfileUtils.disableViewBriefly(view!!)
                val callback = dialog.onSaveClicked
                callback.invoke(dialog.title, dialog.items)
            }
        }
    }
}
