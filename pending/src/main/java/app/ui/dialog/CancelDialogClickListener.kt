package app.ui.dialog

import android.view.View
import app.chat.disableViewBriefly

/**
 * Index 0 runs helper and any other index runs onCancelConfirmed. Either may be null and is then
 * skipped, but t() runs in both cases.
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
                view!!.disableViewBriefly()
                dialog.helper?.invoke()
                dialog.t()
            }
            else->{
                view!!.disableViewBriefly()
                dialog.onCancelConfirmed?.invoke()
                dialog.t()
            }
        }
    }

}
