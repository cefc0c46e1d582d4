// Stand-in for kotlinx.coroutines' internal parent-handle field of JobSupport, read by
// ActionCallback's merged branch: the parent link recorded for a job.
package jobs

import java.util.Collections
import java.util.WeakHashMap
import kotlinx.coroutines.Job

object JobStateRegistry {
    val parentHandle = ParentHandles()

    class ParentHandles {
        private val handles: MutableMap<Job, ParentJob> = Collections.synchronizedMap(WeakHashMap())

        fun get(job: Job): ParentJob? = handles[job]

        fun set(job: Job, handle: ParentJob?) {
            if (handle == null) handles.remove(job) else handles[job] = handle
        }
    }
}
