// Stand-in for CameraX's TextureView preview implementation (androidx.camera.view, package-private
// in the library), named by CallbackDispatcher: the completer of the wait for the next frame.
package app.preview

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.atomic.AtomicReference

class TextureViewHolder {
    val nextFrameCompleter = AtomicReference<CallbackToFutureAdapter.Completer<Any?>?>()
}
