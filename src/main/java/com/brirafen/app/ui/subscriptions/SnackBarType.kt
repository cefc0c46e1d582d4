package com.brirafen.app.ui.subscriptions

import android.app.Activity
import android.graphics.Color
import com.google.android.material.snackbar.Snackbar

/** Message shown when an error carries no text of its own. */
const val DEFAULT_ERROR_MSG = "Something went wrong. Please try again."

enum class SnackBarType(val color: Int) {
    SUCCESS(Color.parseColor("#2E7D32")),
    ERROR(Color.parseColor("#C62828")),
    INFO(Color.parseColor("#323232"))
}

/** Shows message in a short snackbar on the activity's content, coloured by type. */
fun showSnackbarMsg(activity: Activity, message: String, type: SnackBarType = SnackBarType.INFO) {
    Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
        .setBackgroundTint(type.color)
        .show()
}
