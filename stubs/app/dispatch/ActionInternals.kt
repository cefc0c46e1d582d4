// Stand-ins for library-internal types that ActionRunnable names without a package (so in this
// package): CameraX capture results and surface requests, the Cashfree SDK's analytics store
// handle and event list callback, and CameraX observable state.
package app.dispatch

import analytics.AnalyticsDbHelper
import analytics.PaymentEvent
import android.util.Size
import android.view.Surface
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/** A camera state value handed to a ValueReceiver. */
class ReceivedState(val state: Any?)

/** A captured image, as handed to the picture callback. */
class CapturedImage(val image: Any?)

/** A saved capture; closing releases its resources. */
class CapturedOutput(private val resource: AutoCloseable?) {
    fun close() {
        resource?.close()
    }
}

interface SurfaceRequestHandler {
    fun handleSurfaceRequest(request: OutputSurfaceRequest)
}

/** A camera surface request, marked primary or secondary for a dual-input processor. */
class OutputSurfaceRequest(val request: SurfaceRequest, val primary: Boolean = true) {
    val resolution: Size
        get() = request.resolution

    fun setInfoListener(executor: Executor, listener: SurfaceRequest.TransformationInfoListener) {
        request.setTransformationInfoListener(executor, listener)
    }

    fun provideSurface(surface: Surface, executor: Executor, listener: Consumer<SurfaceRequest.Result>) {
        request.provideSurface(surface, executor, listener)
    }
}

/** Receives the transformation info of a surface request for a processor. */
class ActionCallback(val kind: Int, val processor: Any?, val request: OutputSurfaceRequest) :
    SurfaceRequest.TransformationInfoListener {
    var info: SurfaceRequest.TransformationInfo? = null

    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        info = transformationInfo
    }
}

/** Builds the close request event of a processor output. */
object OutputEvent {
    fun requestClose(output: SurfaceOutput): SurfaceOutput.Event =
        SurfaceOutput.Event.of(SurfaceOutput.Event.EVENT_REQUEST_CLOSE, output)
}

/** The analytics database (or observable) a task works on, with lookups of event details. */
class StoreHandle(val store: Any) {
    fun loadEventDetails(id: String): String? = query(id, "details")

    fun loadEventExtras(id: String): String? = query(id, "extras")

    private fun query(id: String, column: String): String? {
        val helper = store as? AnalyticsDbHelper ?: return null
        return try {
            helper.readableDatabase.query("PAYMENT_EVENT", arrayOf(column), "_id = ?", arrayOf(id), null, null, null).use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}

interface EventListCallback {
    fun onEvents(events: List<PaymentEvent>)
}
