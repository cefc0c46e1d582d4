/*
 * Sends a click on a recent-pass row to the adapter's callback and picks the call form from the
 * callback's runtime type: an ActionCallback gets the item and a Boolean, and any other callback
 * is cast to a (Profile, ActionType) function. Mode 0 is the card, and any other mode is the
 * request icon. Each path calls ProfileUtils.disableViewBriefly on the clicked view before it
 * invokes the callback.
 */
package app.ui.adapter

import android.view.View
import app.chat.ProfileUtils
import app.nav.args2.ActionCallback
import com.brirafen.app.data.model.Profile
import com.brirafen.app.ui.home.menu.ActionType

class ButtonClickListener(
  val adapter: RecentPassesAdapter,
  val position: Int,
  val mode: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    // An (item, ActionType) callback gets CARD_CLICK for the card and ACTION_RIGHT for the request
    // icon.
    if (adapter.callback !is ActionCallback) {
      ProfileUtils.disableViewBriefly(view)
      (adapter.callback as (Profile, ActionType) -> Unit)
        .invoke(adapter.items.get(position) as Profile, if (mode == 0) ActionType.CARD_CLICK else ActionType.ACTION_RIGHT)
      return
    }
    // The Boolean is false for the card (mode 0) and true for every other mode.
    when (mode) {
      0 -> {
        ProfileUtils.disableViewBriefly(view)
        (adapter.callback as ActionCallback).invoke(adapter.items.get(position), false)
      }
      else -> {
        ProfileUtils.disableViewBriefly(view)
        (adapter.callback as ActionCallback).invoke(adapter.items.get(position), true)
      }
    }
  }
}
