package app.handlers

import app.profile.SelectFragment

/** Kept on the home view model while the Select tab exists: running it reloads Select's list. */
class SelectListStateHandler(private val fragment: SelectFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        fragment.fetchSelectList(false)
    }
}
