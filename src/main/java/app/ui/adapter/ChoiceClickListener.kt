/*
 * Handles taps on a HomeListAdapter row or its heart: position, fixed when the listener is built,
 * indexes owner.items at click time, and mode chooses the action, with 0 for the row and any other
 * value for the heart. The view is briefly disabled before dispatch. The type of the adapter's
 * listener decides the call shape.
 */
package app.ui.adapter

import android.view.View

import app.chat.ProfileUtils
import app.nav.args2.ActionCallback
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.home.menu.ActionType

class ChoiceClickListener(
    val owner: HomeListAdapter,
    val position: Int,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // An (item, ActionType) callback gets CARD_CLICK for the row and ACTION_RIGHT for the
        // heart.
        if (owner.listener !is ActionCallback) {
            ProfileUtils.disableViewBriefly(view)
            (owner.listener as (Profile, ActionType) -> Unit)
                .invoke((owner.items as List<*>)[position] as Profile, if (mode == 0) ActionType.CARD_CLICK else ActionType.ACTION_RIGHT)
            return
        }
        // For an ActionCallback, the item is passed with a Boolean that is false for mode 0 and
        // true for any other mode.
        when (mode) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                val callback = owner.listener as ActionCallback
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
