/*
 * Lets one class act as two callbacks for EditProfileFragment, with the selector given at
 * construction choosing the branch. Selector 0 takes an Int and opens the replace dialog, but only
 * while the fragment's isRecyclerReady flag is set. Any other selector takes a String and shows it
 * in the info dialog.
 */
package app.nav.args2

import app.callbacks.ImagePickerFragment
import app.callbacks.PhotoResetCallback
import app.chat.ProfileUtils
import com.brirafen.app.ui.home.menu.EditProfileFragment

// Replace-photo and error-popup callbacks for EditProfileFragment, picked by selector
class EditProfileActionCallback(val f: EditProfileFragment, val h: ImagePickerFragment, val selector: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val message = p1
        when (selector) {
        0 -> {
            // The cast throws if the value is not an Int.
            message as Int
            if (f.isRecyclerReady) {
                f.pendingDialog.firstActionText = "Replace"
                // Tapping Replace builds a PhotoResetCallback on the picker with selector 2 and
                // runs it at once.
                f.pendingDialog.onFirstAction = { PhotoResetCallback(h,2)() }
                f.pendingDialog.secondActionText = "Cancel"
                ProfileUtils.showDialogSafely(f.pendingDialog, h.childFragmentManager, "ReplaceDialog")
            }
        }
        else -> {
            val errorMessage = message as String
            val errorPopup = f.infoDialog.apply { setMessage(errorMessage); buttonText = "Okay, got it" }
            ProfileUtils.showDialogSafely(errorPopup, h.childFragmentManager, "Error Popup")
        }
        }
    }
}
