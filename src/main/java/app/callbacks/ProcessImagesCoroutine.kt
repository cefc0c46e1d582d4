/*
 * Feeds chosen images to handleCroppedImage one by one, appending each at selectedImages.size
 * unless the view model is replacing. In that case the first image goes to replaceImageIndex and
 * the flag is cleared so later images append.
 */
package app.callbacks

import android.net.Uri
import com.brirafen.app.data.model.Image

internal suspend fun processImages(
    images: ArrayList<Image>,
    fragment: ImagePickerFragment
) {
    // Process each image
    for (img in images) {
        if (!fragment.homeViewModel.isReplacingImage) {
            val index =  fragment.selectedImages.size
            fragment.handleCroppedImage(Uri.parse(img.photo!!), true, index)
        } else{
            // Put the image at the pending replace position, only once
            val currentVal = fragment.homeViewModel.replaceImageIndex
            fragment.homeViewModel.isReplacingImage = false
            fragment.handleCroppedImage(Uri.parse(img.photo!!), true, currentVal)
        }
    }
}
