// Stand-in for CameraX's internal OpenGL checks (androidx.camera.core.processing.OpenGlRenderer),
// named by ActionRunnable: state and thread checks of the GL renderer.
package opengl

object GlChecks {
    fun checkInitialized(initialized: Boolean, expected: Boolean) {
        check(initialized == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }
    }

    fun checkGlThread(glThread: Thread?) {
        check(glThread === Thread.currentThread()) { "Method call must be called on the GL thread." }
    }
}
