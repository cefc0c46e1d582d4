package photos

import androidx.navigation.NavController
import app.callbacks.ImagePickerFragment
import com.brirafen.app.data.model.Image

/**
 * Opens the photo picker for a photo grid: currentFields are the grid's slots (a slot without a
 * photo is free); the grid's gallery pick, crop and upload fill the first free slot.
 */
class PhotoSelector(private val picker: ImagePickerFragment) {

    fun selectPhoto(navController: NavController, currentFields: List<Image?>, from: String) {
        picker.replaceIndex = currentFields.indexOfFirst { it?.photo == null }.let { if (it == -1) currentFields.size else it }
        picker.pickImage()
    }
}
