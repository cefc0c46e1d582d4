// Stand-ins for CameraX's internal still-capture bookkeeping (androidx.camera.core.imagecapture,
// classes not part of the library's API), named by ActionRunnable: a capture job and its request
// tracker, the picture request with its callback, and the delivery of a result to that callback.
package capture

import android.graphics.Bitmap
import androidx.camera.core.ImageCaptureException
import app.dispatch.CapturedImage
import app.dispatch.CapturedOutput
import java.util.concurrent.Executor
import java.util.concurrent.Future

interface PictureCallback {
    fun onError(failure: ImageCaptureException)
    fun onCaptured(image: CapturedImage)
    fun onSaved(output: CapturedOutput)
    fun onBitmap(bitmap: Bitmap)
}

class PictureRequest(val callbackExecutor: Executor, val callback: PictureCallback?)

class Completion(val future: Future<*>)

class RequestTracker(val pictureRequest: PictureRequest, val completion: Completion) {
    var aborted = false
    var completed = false
        private set

    fun markCompleted() {
        completed = true
    }
}

class CaptureJob(val tracker: RequestTracker)

class CaptureManager {
    val activeTrackers: MutableList<RequestTracker> = ArrayList()
}

/** Hands a saved output (kind 0) or a bitmap (kind 1) to the request's callback. */
class ResultDelivery(private val request: PictureRequest, private val result: Any, private val kind: Int) : Runnable {
    override fun run() {
        val callback = request.callback ?: return
        when (kind) {
            0 -> callback.onSaved(result as CapturedOutput)
            else -> callback.onBitmap(result as Bitmap)
        }
    }
}
