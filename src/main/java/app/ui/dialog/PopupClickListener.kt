/*
 * Handles the popup's buttons: code 0 passes event_url to tellMoreButtonClick, code 1 calls
 * dismissCallback if it is set, and any other code dismisses unless state is saved; each first
 * briefly disables the tapped view.
 */
package app.ui.dialog

import android.view.View
import app.chat.ProfileUtils

class PopupClickListener(
    private val dialog: ExperiencePopupDialog,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(action){
            0->{
                ProfileUtils.disableViewBriefly(p0!!)
                dialog.tellMoreButtonClick.invoke(dialog.paintBarPopup.event_url)

            }
            1->{
                ProfileUtils.disableViewBriefly(p0!!)
                dialog.dismissCallback?.invoke()
            }
            else->{
                ProfileUtils.disableViewBriefly(p0!!)
                if (!dialog.isStateSaved)
                    dialog.dismiss()
            }
        }
    }
}
