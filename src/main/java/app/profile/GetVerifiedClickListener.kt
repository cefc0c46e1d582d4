/*
 * Handles the verification screen's buttons by type: one navigates up, the other captures a photo
 * into a new timestamp-named file and reports the result to a ProfileEventHandler on the main
 * executor. Both paths first call ProfileUtils.disableViewBriefly on the tapped view.
 */
package app.profile

import android.view.View
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import app.chat.FileUtils
import app.chat.ProfileUtils
import app.dispatch.CommonUtils
import app.profile.ui.ProfileEventHandler
import com.brirafen.app.ui.home.GetVerifiedFragment
import java.util.Calendar

class GetVerifiedClickListener(
    private val fragment: GetVerifiedFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Back button
            0 -> {
                ProfileUtils.disableViewBriefly(v)
                fragment.findNavController().navigateUp()
            }
            // Capture button: saves a photo named after the current time
            else -> {
                ProfileUtils.disableViewBriefly(v)
                // When imageCapture is still null the tap does nothing beyond disabling the view.
                fragment.imageCapture?.let { imageCapture ->
                    val context = fragment.requireContext()
                    val timestamp = Calendar.getInstance().timeInMillis
                    // A timestamp of 1700000000000 ms gives the name 1700000000000.jpg, so two
                    // captures in the same millisecond share a name.
                    val name = timestamp.toString() + ".jpg"
                    val photoFile = FileUtils.createImageFile(context, name)
                    val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
                    // Only exceptions thrown while takePicture starts land here; results that
                    // arrive later go to the ProfileEventHandler instead.
                    try {
                        imageCapture.takePicture(
                            outputFileOptions,
                            ContextCompat.getMainExecutor(fragment.requireContext()),
                            ProfileEventHandler(21, photoFile, fragment)
                        )
                    } catch (e: Exception) {
                        ProfileUtils.recordException(e)
                        CommonUtils.logError("takePhoto: ", e.message.toString(), "TAG")
                    }
                }
            }
        }
    }
}
