// Stand-in for ML Kit's internal model resource (com.google.mlkit.common.sdkinternal.ModelResource,
// not on the class path), named by app/vision.MobileVisionBase: runs a preload callable on the
// given executor unless the token was cancelled.
package app.resource

import app.handle.ModelHandle
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.Executor

open class ModelResource : ModelHandle() {
    fun attach(executor: Executor, work: Callable<*>, token: CancellationToken): Task<Any?> {
        val source = TaskCompletionSource<Any?>(token)
        executor.execute {
            if (token.isCancellationRequested) {
                source.trySetException(IllegalStateException("Cancelled"))
            } else {
                try {
                    source.trySetResult(work.call())
                } catch (e: Exception) {
                    source.trySetException(e)
                }
            }
        }
        return source.task
    }
}
