// Stand-in for ML Kit's internal shared model resource handle (com.google.mlkit.common.sdkinternal
// .ModelResource, not on the class path; the app runs no ML Kit detector), named by app/vision:
// the count of detectors using the model and the queue its load and release tasks run on.
package app.handle

import app.queue.CustomTabsIntentBuilder
import java.util.concurrent.atomic.AtomicInteger

open class ModelHandle {
    @JvmField
    val refCount: Any = AtomicInteger(0)

    @JvmField
    val builder: Any = CustomTabsIntentBuilder()
}
