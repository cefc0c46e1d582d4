package app.ui.dialog

import android.view.View
import app.chat.ProfileUtils

/**
 * Index 0 runs onFirstAction, 1 runs onSecondAction, and any other value runs onThirdAction. A
 * null action is skipped, but dismiss() is still called.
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
                ProfileUtils.disableViewBriefly(view!!)
                dialog.onFirstAction?.invoke()
                dialog.dismiss()
            }
            1->{
                ProfileUtils.disableViewBriefly(view!!)
                dialog.onSecondAction?.invoke()
                dialog.dismiss()
            }
            else->{
                ProfileUtils.disableViewBriefly(view!!)
                dialog.onThirdAction?.invoke()
                dialog.dismiss()
            }
        }
    }

}
