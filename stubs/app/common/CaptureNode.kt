// Stand-ins for CameraX's internal still-capture pipeline (androidx.camera.core.imagecapture, classes
// not part of the library's API), named by CallbackDispatcher: the capture node that receives
// images, the request in progress and the error it reports.
package app.common

import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

class CaptureRequest(val requestId: Int)

class CaptureError(val requestId: Int, val failure: ImageCaptureException)

/** Receives captured images for the pending request, or the failure to capture one. */
class ComponentHolder(
    private val imageHandler: (ImageProxy) -> Unit,
    private val errorHandler: (CaptureError) -> Unit,
) {
    var pendingRequest: CaptureRequest? = null

    fun onImage(image: ImageProxy) {
        imageHandler(image)
    }

    fun onFailure(error: CaptureError) {
        errorHandler(error)
    }
}
