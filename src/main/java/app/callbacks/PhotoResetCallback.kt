/*
 * Runs one of three actions chosen by kind. Kind 0 empties the selected images and refreshes the
 * adapter once isFirstLoad is true. Kind 1 returns a new ItemTouchHelper built on
 * ReorderTouchCallback. Any other kind logs an event and opens the picker.
 */
package app.callbacks

import androidx.recyclerview.widget.ItemTouchHelper

class PhotoResetCallback(
    val owner: ImagePickerFragment,
    val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                if (owner.isFirstLoad) {
                    owner.selectedImages.clear()
                    owner.photoAdapter.notifyDataSetChanged()
                }
            }

            1 -> {
                val callback = ReorderTouchCallback(owner, 0)
                return ItemTouchHelper(callback)
            }

            else -> {
                owner.eventLogger.logEvent("image_replaced")
                owner.pickImage()
            }
        }
        // Every kind except 1 returns Unit.
        return Unit
    }
}
