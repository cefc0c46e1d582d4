package com.brirafen.app.ui.login

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Shows message in a short snackbar on the activity's content, above this view. */
fun View.showSnackBarMessage(message: String, activity: Activity) {
    Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
        .setAnchorView(this)
        .show()
}
