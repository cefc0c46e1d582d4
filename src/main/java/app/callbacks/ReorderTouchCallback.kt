package app.callbacks

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.brirafen.app.ui.home.menu.EditProfileFragment
import java.util.Collections

/**
 * Drag-to-reorder callback shared by [ImagePickerFragment] and [EditProfileFragment], keyed on [mode]:
 *
 *  - mode 0 = ImagePicker: a move is allowed only when not requesting and both positions are
 *    within selectedImages; on swap it calls onSelectionChanged, logs "images_reordered" and
 *    refreshes the adapter.
 *  - any other mode = EditProfile: a move is allowed only when both positions are within
 *    iceBreakerList and neither entry has an empty answer; on swap it refreshes the adapter.
 */
class ReorderTouchCallback(
    val fragment: Fragment,
    val mode: Int
) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Packed movement flags: drag up, down, start and end; no swipe.
        return 3342387
    }

    /**
     * Returns true only when a swap was made; every refused move returns false and leaves the list
     * untouched.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return when (mode) {
            0 -> {
                // Mode 0 requires an ImagePickerFragment; any other fragment type throws
                // ClassCastException here.
                val f = fragment as ImagePickerFragment
                // Moves are refused while a request is in progress or when either position is at
                // or past the end of selectedImages.
                if (!f.isRequesting &&
                    viewHolder.bindingAdapterPosition < f.selectedImages.size &&
                    target.bindingAdapterPosition < f.selectedImages.size
                ) {
                    // The list is swapped in place before onSelectionChanged, so the callback sees
                    // the new order.
                    Collections.swap(f.selectedImages, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                    f.onSelectionChanged(f.selectedImages)
                    f.eventLogger.logEvent("images_reordered")
                    // Throws if the RecyclerView has no adapter attached.
                    recyclerView.adapter!!.notifyDataSetChanged()
                    true
                } else {
                    false
                }
            }
            else -> {
                // Every non-zero mode takes this branch and requires an EditProfileFragment.
                val f = fragment as EditProfileFragment
                val srcValid = viewHolder.bindingAdapterPosition < f.icebreakers!!.size
                if (srcValid && target.bindingAdapterPosition < f.icebreakers!!.size) {
                    val source = f.icebreakers!![viewHolder.bindingAdapterPosition]
                    val destination = f.icebreakers!![target.bindingAdapterPosition]
                    // An entry with an empty answer can never be moved, and no other entry can be
                    // swapped onto it.
                    if (source.answer != "" && destination.answer != "") {
                        Collections.swap(f.icebreakers!!, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                        recyclerView.adapter!!.notifyDataSetChanged()
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Nothing to do in either mode.
    }
}
