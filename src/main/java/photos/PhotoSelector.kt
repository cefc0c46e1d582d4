package photos

import androidx.navigation.NavController
import app.nav.args.StartMultiImageSelectionFragment
import com.brirafen.app.data.model.Image

/**
 * Opens the photo picker for a photo grid: currentFields are the grid's slots (a slot without a
 * photo is free); the picker fills the first free slot, and knows whether it serves onboarding.
 */
class PhotoSelector {

    fun selectPhoto(navController: NavController, currentFields: List<Image?>, from: String) {
        val filled = currentFields.count { it?.photo != null }
        val firstFree = currentFields.indexOfFirst { it?.photo == null }.let { if (it == -1) currentFields.size else it }
        navController.navigate(StartMultiImageSelectionFragment(filled, from == "Onboarding", firstFree))
    }
}
