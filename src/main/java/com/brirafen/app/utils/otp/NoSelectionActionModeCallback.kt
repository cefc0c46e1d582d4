package com.brirafen.app.utils.otp

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * Selection action mode of the code-entry views (kind 0 OtpErrorView, 1 OtpView): it is never
 * started, so no copy/paste menu appears over the cells.
 */
class NoSelectionActionModeCallback(val kind: Int) : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {
    }
}
