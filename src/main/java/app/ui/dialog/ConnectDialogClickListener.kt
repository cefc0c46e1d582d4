/*
 * Forwards a click to ConnectDialog: index 0 runs onCancel and any other index runs onSendMessage,
 * after briefly disabling the tapped view. It never dismisses the dialog, and a null view throws.
 */
package app.ui.dialog

import android.view.View
import app.chat.ProfileUtils

class ConnectDialogClickListener:View.OnClickListener{
    constructor(dialog: ConnectDialog, index:Int) {
        this.dialog = dialog
        this.index = index
    }
    private val dialog : ConnectDialog
    private val index: Int
    override fun onClick(view: View?) {
        when(index){
            0->{
                ProfileUtils.disableViewBriefly(view!!)
                dialog.onCancel.invoke()
            }
            else->{
                ProfileUtils.disableViewBriefly(view!!)
                dialog.onSendMessage.invoke()
            }
        }
    }

}
