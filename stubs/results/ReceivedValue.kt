// Stand-in for a CameraX-internal observable value (androidx.camera.core.impl), named by
// ActionRunnable: the value handed to a ValueReceiver.
package results

class ReceivedValue(val value: Any?)
