/*
 * Shows a short toast from any context in one call.
 */
package com.brirafen.app.ui.home.menu

import android.content.Context
import android.widget.Toast

object ViewExtensions {

    /** A short toast with message. */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
