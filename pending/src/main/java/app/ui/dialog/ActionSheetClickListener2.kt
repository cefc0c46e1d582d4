package app.ui.dialog

import android.view.View
import app.chat.disableViewBriefly

/**
 * Index 0 runs onFirstAction, 1 runs onSecondAction, and any other value runs onThirdAction. A
 * null action is skipped, but t() is still called.
 */
class ActionSheetClickListener2:View.OnClickListener{
    private val dialog :ChatActionSheetDialog
    private val index :Int
    constructor(dialog:ChatActionSheetDialog, index:Int){
        this.dialog = dialog
        this.index = index
    }
    override fun onClick(view: View?) {
        when(index){
            0->{
                view!!.disableViewBriefly()
                dialog.onFirstAction?.invoke()
                dialog.t()
            }
            1->{
                view!!.disableViewBriefly()
                dialog.onSecondAction?.invoke()
                dialog.t()
            }
            else->{
                view!!.disableViewBriefly()
                dialog.onThirdAction?.invoke()
                dialog.t()
            }
        }
    }

}
