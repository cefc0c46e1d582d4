package app.ui.dialog

import android.view.View
import app.chat.disableViewBriefly

/**
 * Kind 0 confirms and any other value cancels. The callback runs first, and dismissSheet is
 * skipped once the host's state is saved.
 */
class DialogClickListener(private val host: SheetDialog,  private val kind: Int) :View.OnClickListener{
         override fun onClick(view: View) {
                      when(kind){
                        0 ->{
                        disableViewBriefly(view)
                        host.onConfirm?.invoke()
                        if (!host.isStateSaved)
                            host.dismissSheet()
                    }

                        else -> {
                        disableViewBriefly(view)
                        host.onCancel?.invoke()
                        if (!host.isStateSaved) host.dismissSheet()
                    }
         }
    }
}
