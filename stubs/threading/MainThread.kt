// Stand-in for a library's main-thread executor (OkHttp/Socket.IO platform internals) named by the merged ProfileEventHandler.
package threading

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread. */
object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }
}
