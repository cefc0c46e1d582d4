// Stand-in for ML Kit's internal task queue (com.google.mlkit.common.sdkinternal.TaskQueue, not on
// the class path), named by app/vision: tasks run one after another on their executors.
package app.queue

import java.util.ArrayDeque
import java.util.concurrent.Executor

class CustomTabsIntentBuilder {
    private val queue = ArrayDeque<Pair<Runnable, Executor>>()
    private var running = false

    fun enqueue(task: Runnable, executor: Executor) {
        synchronized(queue) {
            queue.add(task to executor)
            if (running) return
            running = true
        }
        runNext()
    }

    private fun runNext() {
        val next = synchronized(queue) {
            val item = queue.poll()
            if (item == null) running = false
            item
        } ?: return
        next.second.execute {
            try {
                next.first.run()
            } finally {
                runNext()
            }
        }
    }
}
