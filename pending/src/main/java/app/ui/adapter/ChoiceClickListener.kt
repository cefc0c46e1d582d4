package app.ui.adapter

import android.view.View

import app.chat.ProfileUtils
import app.nav.args2.ActionCallback

/**
 * Reports the item at position to the owner's listener, with false for mode 0 and true for any
 * other mode.
 */
class ChoiceClickListener(
    val owner: LinkedUsersAdapter,
    val position: Int,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                val callback = owner.listener as ActionCallback
                // The item is looked up at click time, so position must still be within items.
                callback.invoke((owner.items as List<*>)[position], false)
            }
            else -> {
                ProfileUtils.disableViewBriefly(view)
                val callback = owner.listener as ActionCallback
                callback.invoke((owner.items as List<*>)[position], true)
            }
        }
    }
}
