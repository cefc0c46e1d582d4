/*
 * Routes a click to one of three ChoiceAdapter fields chosen by type: 0 is theme, 1 is items, and
 * any other value is selected. Each field is cast to a function that takes the row index, and the
 * view is briefly disabled first.
 */
package app.ui.adapter

import android.view.View
import app.chat.ProfileUtils
import app.nav.args2.EditProfileIndexCallback
import app.nav.args2.EditProfileObserver

class CallbackClickListener(val owner: ChoiceAdapter, val index: Int, val type: Int): View.OnClickListener {
    override fun onClick(view: View) {
        when(type) {
            0 -> {
                ProfileUtils.disableViewBriefly(view)
                (owner.theme as (Int) -> Unit).invoke(index)
            }
            1 -> {
                ProfileUtils.disableViewBriefly(view)
                (owner.items as (Int) -> Unit).invoke(index)
            }
            else -> {
                ProfileUtils.disableViewBriefly(view)
                (owner.selected as (Int) -> Unit).invoke(index)
            }
        }
    }

}
