// Stand-ins for CameraX's internal dual-input surface processor (androidx.camera.core.processing
// .concurrent, classes not part of the library's API), named by ActionRunnable.
package dualprocessing

import android.graphics.SurfaceTexture
import android.os.Handler
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer
import processing.SurfaceProcessor
import java.util.concurrent.Executor

class DualSurfaceProcessor(glExecutor: Executor, glHandler: Handler) : SurfaceProcessor(glExecutor, glHandler) {
    var primaryTexture: SurfaceTexture? = null
    var secondaryTexture: SurfaceTexture? = null
}

/** Releases one of the two input textures and its surface once the camera is done with them. */
class DualInputRelease(
    private val processor: DualSurfaceProcessor,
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
