// Stand-in for CameraX's dual surface-processor node (androidx.camera.core.processing.concurrent) named by the merged ProfileEventHandler.
package dualprocessing

import java.util.concurrent.Executor

/** The surface-processor node that composes two camera streams. */
class DualSurfaceNodeProcessor(executor: Executor) : processing.SurfaceNodeProcessor(executor)
