package app.ui.adapter

import android.view.View
import app.chat.ProfileUtils
import app.nav.args2.ActionCallback

class ButtonClickListener(
  val adapter: RecentPassesAdapter,
  val position: Int,
  val mode: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    // Mode 0 passes false and any other mode passes true. The adapter uses 0 for the card and 1
    // for the request icon.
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
