// Stand-in for CameraX PreviewView's TextureView implementation internals (androidx.camera.view).
package preview

import android.graphics.SurfaceTexture

/** The texture-view preview whose surface texture a callback releases. */
class TextureSurfaceHolder(val implementation: Implementation) {
    class Implementation {
        /** The texture detached from the view but not yet released; null once released. */
        var detachedTexture: SurfaceTexture? = null
    }
}
