/*
 * Serves two image-picker callbacks on the image-inappropriate screen, and the constructor's
 * argument order picks the case: adapter first gives case 0, fragment first gives case 1. Case 0
 * takes an Int index and removes that image from the picker's selection, then refreshes the
 * attempts UI. Case 1 takes a String and shows it in the fragment's error dialog, using the
 * picker's child fragment manager.
 */
package app.ui.imagecheck

import app.callbacks.ImagePickerFragment
import app.chat.ProfileUtils
import com.brirafen.app.ui.profileState.ImageInappropriateFragment

class ImageRemovalCallback : Function1<Any?, Unit> {

    val fragment: ImageInappropriateFragment
    val adapter: ImagePickerFragment
    val caseIndex: Int
    constructor(adapter: ImagePickerFragment, fragment: ImageInappropriateFragment) {
        caseIndex = 0
        this.adapter = adapter
        this.fragment = fragment
    }

    constructor(fragment: ImageInappropriateFragment, adapter: ImagePickerFragment) {
        caseIndex = 1
        this.fragment = fragment
        this.adapter = adapter
    }


    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val index = value as Int
                // removeAt throws IndexOutOfBoundsException when the index is outside the current
                // selection.
                adapter.selectedImages.removeAt(index)
                fragment.updateAttemptsUi()
            }
            else -> {
                val message = value as String
                fragment.errorDialog!!.apply {
                    this.message = message
                    buttonText = "Okay, got it"
                    ProfileUtils.showDialogSafely(this, adapter.childFragmentManager, "Error Popup")
                }
            }
        }
    }

}
