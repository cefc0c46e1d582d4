// Stand-ins for CameraX's internal default surface processor (androidx.camera.core.processing,
// classes not part of the library's API), named by ActionRunnable: its GL renderer and thread,
// the output surfaces it draws to, queued snapshot requests, and the release of an input surface.
package processing

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer
import java.util.concurrent.Executor

class GlRenderer {
    var initialized = false
    var glThread: Thread? = null
    var textureId = 0
    var primaryTextureId = 0
    var secondaryTextureId = 0
    val outputSurfaces: MutableList<Surface> = ArrayList()

    fun registerOutputSurface(surface: Surface) {
        outputSurfaces.add(surface)
    }

    fun unregisterOutputSurface(surface: Surface) {
        outputSurfaces.remove(surface)
    }
}

class SnapshotRequest(val jpegQuality: Int, val rotationDegrees: Int)

open class SurfaceProcessor(val glExecutor: Executor, val glHandler: Handler) : SurfaceTexture.OnFrameAvailableListener {
    val renderer = GlRenderer()
    val pendingSnapshots: MutableList<SnapshotRequest> = ArrayList()
    val outputSurfaces: MutableMap<SurfaceOutput, Surface> = LinkedHashMap()
    var inputSurfaceCount = 0

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        surfaceTexture.updateTexImage()
    }
}

/** Releases the input texture and surface once the camera is done with them. */
class InputSurfaceRelease(
    private val processor: SurfaceProcessor,
    private val request: Any?,
    private val texture: SurfaceTexture,
    private val surface: Surface,
) : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
