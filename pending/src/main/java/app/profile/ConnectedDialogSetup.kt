/*
 * Fills the fragment's connected dialog with the first profile photo and the user's name, attaches
 * its two actions, logs an event and then shows the dialog.
 */
package app.profile

import app.chat.ProfileUtils

class ConnectedDialogSetup(private val fragment: ConfirmPromptDialog) {
    fun setUp() {
        val dialog = fragment.connectedDialog
        val eventLogger = fragment.getAnalytics().eventLogger
        if (eventLogger != null) eventLogger.logEvent("fb_mobile_achievement_unlocked")
        val image = fragment.getProfile().photos[0]
        // A null first photo entry or a null photo gives an empty URL instead of null.
        dialog.photoUrl = image?.photo ?: ""
        dialog.userName = fragment.getUserInfo().name ?: ""
        dialog.primaryAction = ConnectedDialogCallback(fragment, dialog, 0)
        dialog.secondaryAction = ConnectedDialogCallback(fragment, dialog, 1)
        val childFragmentManager = fragment.childFragmentManager
        ProfileUtils.showDialogSafely(dialog, childFragmentManager, "Connected Dialog")
    }
}
