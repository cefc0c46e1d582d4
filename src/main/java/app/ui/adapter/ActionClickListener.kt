/*
 * Routes a click on a likes/invites row action to its LikesInvitesAdapter. Both branches first
 * hand the clicked view to ProfileUtils.disableViewBriefly, then call the adapter callback that
 * matches clickType.
 */
package app.ui.adapter

import android.view.View
import app.chat.ProfileUtils

class ActionClickListener(
    val adapter: LikesInvitesAdapter,
    val clickType: Int
) : View.OnClickListener {

    // clickType 0 runs the upgrade callback, any other value the invite callback
    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                adapter.upgradeAccount()
            }
            else -> {
                ProfileUtils.disableViewBriefly(view)
                adapter.inviteClicked()
            }
        }
    }
}
