/*
 * Briefly disables the tapped view for every action code except 2, and does nothing else.
 */
package app.profile

import android.view.View
import app.chat.ProfileUtils

class SimpleClickListener(private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
            }
            1 -> {
                ProfileUtils.disableViewBriefly(view)
            }
            // Code 2 leaves the view enabled.
            2 -> {
            }
            3 -> {
                ProfileUtils.disableViewBriefly(view)
            }
            else -> {
                ProfileUtils.disableViewBriefly(view)
            }
        }
    }
}
