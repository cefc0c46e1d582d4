// Stand-in for the CameraX-internal listener of a surface processor's output (androidx.camera.core
// .processing), named by ActionRunnable: when the output asks to close, the processor stops
// drawing to its surface and closes it.
package listeners

import androidx.camera.core.SurfaceOutput
import androidx.core.util.Consumer
import processing.SurfaceProcessor

class OutputCloseListener(val kind: Int, private val processor: SurfaceProcessor, private val output: SurfaceOutput) :
    Consumer<SurfaceOutput.Event> {
    override fun accept(event: SurfaceOutput.Event) {
        val surface = processor.outputSurfaces.remove(output)
        if (surface != null) processor.renderer.unregisterOutputSurface(surface)
        output.close()
    }
}
