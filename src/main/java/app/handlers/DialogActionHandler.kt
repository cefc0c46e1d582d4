package app.handlers

import app.profile.DiscoverFragment

/** The button of Discover's information dialog ("Okay"): closes the dialog. */
class DialogActionHandler(private val fragment: DiscoverFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        fragment.photoLimitDialog.dismiss()
    }
}
