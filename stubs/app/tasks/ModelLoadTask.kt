// Stand-in for ML Kit's internal model release task (a Runnable queued on the model's task queue,
// not on the class path), named by app/vision.MobileVisionBase (kind 6): one user of the model is
// released and the completion source is told.
package app.tasks

import app.handle.ModelHandle
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.atomic.AtomicInteger

class ModelLoadTask(val kind: Int, private val handle: ModelHandle, private val completion: TaskCompletionSource<Any?>) : Runnable {
    override fun run() {
        (handle.refCount as AtomicInteger).decrementAndGet()
        completion.trySetResult(null)
    }
}
