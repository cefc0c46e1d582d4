/*
 * Click handler for the gesture camera screen. Kind 0 goes back. Any other kind takes a picture
 * with the fragment's capture session into a new cache file, stores that file in the shared
 * HomeViewModel as uploadFileAndRetake, and then goes back to the verification screen.
 */
package app.verification.ui

import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.chat.ProfileUtils
import com.brirafen.app.ui.verification.GetGestureVerifiedFragment
import com.brirafen.app.viewmodels.HomeViewModel
import java.io.File

/**
 * Taps on the gesture camera: kind 0 closes it; kind 1 takes the photo into a cache file, keeps it
 * as the photo to confirm and returns to the verification screen.
 */
class GestureCaptureClickListener(val fragment: GetGestureVerifiedFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        ProfileUtils.disableViewBriefly(v)
        val navController = NavHostFragment.findNavController(fragment)
        if (kind == 0) {
            navController.navigateUp()
            return
        }
        // Without a capture session the tap does nothing.
        val capture = fragment.session ?: return
        // The current time in milliseconds gives each capture its own file name.
        val file = File(fragment.requireContext().cacheDir, "gesture_${System.currentTimeMillis()}.jpg")
        capture.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(fragment.requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    (fragment.homeViewModelLazy.value as HomeViewModel).uploadFileAndRetake = file
                    // The callback runs on the main executor and may arrive after the fragment has
                    // gone, so it navigates only while the fragment is still added.
                    if (fragment.isAdded) navController.navigateUp()
                }

                override fun onError(exception: ImageCaptureException) {
                    ProfileUtils.recordException(exception)
                }
            }
        )
    }
}
