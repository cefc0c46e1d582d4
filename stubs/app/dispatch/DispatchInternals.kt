// Stand-ins for library-internal helpers that the merged dispatchers of app.dispatch name without a
// package (so in this package): the Cashfree SDK's executor holder and its upload callback of one
// stored event, and CameraX's image reader wrapper that counts the images it hands on.
package app.dispatch

import android.util.Log
import androidx.camera.core.impl.ImageReaderProxy
import app.analytics.EventUploader
import app.analytics.UploadCallback
import app.eventstore.StoredEvent
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ExecutorHolder(val executor: ExecutorService = Executors.newSingleThreadExecutor())

/** Logs the outcome of one stored event's upload. */
class EventRequestCallback(val kind: Int, val uploader: EventUploader, val event: StoredEvent) : UploadCallback {
    override fun onResponse(success: Boolean, body: String?) {
        Log.d("CFEvent", "Upload of event ${event.eventId}: " + if (success) "sent" else "failed")
        uploader.responseCallback?.onResponse(success, body)
    }
}

/** Hands each available image to [onImage] and counts the images handed on. */
class ImageReaderWrapper(private val onImage: (ImageReaderProxy) -> Unit) {
    @JvmField
    val lock = Any()

    @JvmField
    var imageCount = 0

    fun handleImage(reader: ImageReaderProxy) {
        onImage(reader)
    }
}
