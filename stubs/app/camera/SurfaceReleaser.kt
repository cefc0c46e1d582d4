// Stand-in for the CameraX result listener that releases a provided surface and its texture once
// the camera no longer uses them (internal lambda of androidx.camera), named by MultiHandler.
package app.camera

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer

class SurfaceReleaser(val kind: Int, private val surface: Surface, private val texture: SurfaceTexture) :
    Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        surface.release()
        texture.release()
    }
}
