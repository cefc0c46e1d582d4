package app.callbacks

import androidx.activity.result.ActivityResult
import com.yalantis.ucrop.UCrop

/**
 * Handles a uCrop activity result by passing its output image to the fragment.
 */
suspend fun cropOutputCoroutine(result: ActivityResult, fragment: ImagePickerFragment) {
    val data = result.data
    // A result with no data or no crop output is ignored without notice.
    if (data != null) {
        val resultUri = UCrop.getOutput(data)
        println("Output Image URI $resultUri")
        if (resultUri != null) {
            fragment.handleCroppedImage(resultUri, true, fragment.replaceIndex)
        }
    }
}
