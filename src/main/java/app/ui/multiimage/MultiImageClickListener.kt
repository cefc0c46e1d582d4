/*
 * Handles three clicks on the selection screen, chosen by onClick. 0 acts as back: it leaves album
 * mode by restoring the photo views, or navigates up if album mode is off. 1 enters album mode,
 * swapping the photo views for the album list. Any other value confirms the selection and closes
 * the screen. It saves the current crop, builds a URI list in selection order with cropped
 * versions substituted, and passes the list and the file names to the view model's
 * plusSubscriptionRequest.
 */
package app.ui.multiimage

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.chat.FileUtils
import com.fenchtose.nocropper.CropperView
import com.brirafen.app.ui.multiImageSelection.MultiImageSelectionFragment

class MultiImageClickListener(
    private val fragment: MultiImageSelectionFragment,
    private val onClick: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(onClick) {
            0 -> with(fragment) {
                if (inAlbumMode) {
                    binding.footerLayout.visibility = View.VISIBLE
                    binding.actionButton.visibility = View.VISIBLE
                    binding.contentView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                    (binding.thirdOverlay as TextView).text = "Select Photos"
                    binding.titleText.visibility = View.VISIBLE

                    // Cleared so that the next back press leaves the screen.
                    inAlbumMode = false
                } else {
                    navController.navigateUp()
                }
                binding.bottomLayout.visibility = View.VISIBLE
            }
            1 -> with(fragment) {
                // Album selection click
                inAlbumMode = true

                binding.contentView.visibility = View.GONE
                binding.footerLayout.visibility = View.GONE
                binding.actionButton.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.titleText.visibility = View.GONE
                (binding.thirdOverlay as TextView).text = "Select Album"
            }
            else -> with(fragment) {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.bottomLayout.visibility = View.VISIBLE

                // Store the cropped image, scaled to 1024x1024, for the current image
                val croppedBitmap = (binding.contentView as CropperView).croppedBitmap
                // A crop is recorded only when the cropper holds a bitmap. currentUri must already
                // be set, or the !! throws NullPointerException.
                if (croppedBitmap != null && (binding.contentView as CropperView).croppedBitmap.bitmap != null) {
                    val croppedResult = (binding.contentView as CropperView).croppedBitmap
                    if (croppedResult != null) {
                        val bitmap = croppedResult.bitmap
                        if (bitmapToUri(bitmap) != null) {
                            // The crop is stretched to exactly 1024x1024 whatever its aspect
                            // ratio, then written out through bitmapToUri.
                            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 1024, 1024, true)
                            val uri = bitmapToUri(scaledBitmap)
                            if (uri != null) {
                                croppedUris[currentUri!!] = uri
                            }
                        }
                    }
                }

                val finalMap =
                    linkedMapOf<Uri, Uri>()

                // Keeps only the crops of images still selected, so crops of deselected images are
                // dropped.
                for ((key, value) in croppedUris) {
                    if (key in selectedUris) {
                        finalMap[key] = value
                    }
                }

                // Sorted by position in selectedUris. For example, selection [a, b, c] with crops
                // for c and a gives the order a, c.
                val ordered = finalMap
                    .toSortedMap(compareBy { selectedUris.indexOf(it) })

                // Names come from the original URIs, with an empty string where none is found.
                // This call appends to imageNames rather than replacing it.
                imageNames.addAll(selectedUris.map {
                    FileUtils.getFileName(requireContext(), it) ?: ""
                })
                // Each selected URI is swapped for its crop if one exists. For example, [a, b]
                // with a cropped gives [cropA, b].
                val uris = selectedUris.map { ordered[it] ?: it }

                // If plusSubscriptionRequest is null, nothing is delivered, but the screen still
                // closes.
                viewModel.plusSubscriptionRequest?.invoke(uris, imageNames)

                navController.navigateUp()
            }
        }

    }
}
