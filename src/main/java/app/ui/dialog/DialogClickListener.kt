package app.ui.dialog

import android.view.View
import app.chat.ProfileUtils

/**
 * Kind 0 confirms and any other value cancels. The callback runs first, and dismiss is
 * skipped once the host's state is saved.
 */
class DialogClickListener(private val host: GenericTwoButtonDialog,  private val kind: Int) :View.OnClickListener{
         override fun onClick(view: View) {
                      when(kind){
                        0 ->{
                        ProfileUtils.disableViewBriefly(view)
                        host.onConfirm?.invoke()
                        if (!host.isStateSaved)
                            host.dismiss()
                    }

                        else -> {
                        ProfileUtils.disableViewBriefly(view)
                        host.onCancel?.invoke()
                        if (!host.isStateSaved) host.dismiss()
                    }
         }
    }
}
