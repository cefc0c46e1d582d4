package app.ui.dialog

import android.view.View
import app.chat.ProfileUtils

/**
 * Index 0 runs helper and any other index runs onCancelConfirmed. Either may be null and is then
 * skipped, but dismiss() runs in both cases.
 */
class CancelDialogClickListener:View.OnClickListener{
    private val dialog :CancelTransactionDialog
    private val index :Int
    constructor(dialog:CancelTransactionDialog, index:Int){
        this.dialog = dialog
        this.index = index
    }
    override fun onClick(view: View?) {
        when(index){
            0->{
                ProfileUtils.disableViewBriefly(view!!)
                dialog.helper?.invoke()
                dialog.dismiss()
            }
            else->{
                ProfileUtils.disableViewBriefly(view!!)
                dialog.onCancelConfirmed?.invoke()
                dialog.dismiss()
            }
        }
    }

}
