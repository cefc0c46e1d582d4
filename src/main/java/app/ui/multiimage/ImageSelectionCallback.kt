/*
 * Receives the tapped image and the current selection set. It copies the selection into the
 * fragment, previews the image, updates the selection counter and refreshes the adapter. When
 * onImageSelected is 0, the cropper container is always shown, and single-select mode opens a crop
 * preview. Any other value uses the plain preview and hides the cropper when the selection is
 * empty.
 */
package app.ui.multiimage

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment

class ImageSelectionCallback(
    private val fragment: MultiImageSelectionFragment,
    private val count: Int,
    private val onImageSelected: Int
) : Function2<Uri, Set<Uri>, Unit> {
    override fun invoke(
        uri: Uri,
        selectedUris: Set<Uri>
    ) {
        when(onImageSelected) {
            0 -> with(fragment) {
                binding.cropperContainer.visibility =
                    View.VISIBLE

                this.selectedUris = selectedUris

                if (multiImageSelectionArgs.isMultiSelect) {
                    showPreview(uri)
                } else {
                    showCropPreview(uri)
                    // The confirm click in MultiImageClickListener stores the finished crop under
                    // currentUri.
                    currentUri = uri
                }
                // For example, 3 selected with count 10 shows "3/10 Selected".
                selectedCount = selectedUris.size

                (binding.secondOverlay as TextView).text =
                    "$selectedCount/$count Selected"

                imageSelectionAdapter.notifyDataSetChanged()
            }
            else -> with(fragment) {
                this.selectedUris = selectedUris

                showPreview(uri)

                selectedCount = selectedUris.size

                binding.cropperContainer.visibility =
                    if (selectedCount == 0) View.GONE else View.VISIBLE

                (binding.secondOverlay as TextView).text =
                    "$selectedCount/$count Selected"

                imageSelectionAdapter.notifyDataSetChanged()
            }
        }
    }
}
