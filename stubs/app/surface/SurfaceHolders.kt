// Stand-ins for CameraX's internal surface bookkeeping (androidx.camera.core.processing, classes not
// part of the library's API), named by CallbackDispatcher: a settable future and a surface output,
// each with the completer that finishes it.
package app.surface

import androidx.concurrent.futures.CallbackToFutureAdapter

class SettableFutureHolder {
    var completer: CallbackToFutureAdapter.Completer<Any?>? = null
}

class SurfaceOutputHolder {
    var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
