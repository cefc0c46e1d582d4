package app.ui.adapter

import android.net.Uri
import android.view.View

/**
 * Taps in the image picker grid. Built with the holder first, it is a tap on a photo cell: the
 * photo is selected (single-select replaces the selection; multi-select adds it while under the
 * limit, or removes it when already selected) and the cell is shaded. Built with the photo first,
 * it is a tap on the selection number, which removes the photo from the selection.
 */
class ImageClickListener private constructor(
    val adapter: ImageSelectionAdapter,
    val holder: ImageSelectionHolder,
    val image: Uri,
    val removeOnly: Boolean
) : View.OnClickListener {

    constructor(adapter: ImageSelectionAdapter, holder: ImageSelectionHolder, image: Uri) :
        this(adapter, holder, image, false)

    constructor(adapter: ImageSelectionAdapter, image: Uri, holder: ImageSelectionHolder) :
        this(adapter, holder, image, true)

    override fun onClick(v: View?) {
        val selected = adapter.selectedImages
        if (removeOnly || (adapter.multiSelect && selected.contains(image))) {
            selected.remove(image)
            adapter.removeSelectedImage.invoke(image, selected)
        } else {
            if (!adapter.multiSelect) {
                selected.clear()
            } else if (selected.size >= adapter.selectionLimit) {
                return
            }
            selected.add(image)
            adapter.selectedPosition = holder.bindingAdapterPosition
            adapter.onImageSelected.invoke(image, selected)
        }
        adapter.notifyDataSetChanged()
    }
}
