// Stand-in for CameraX's surface-processor node internals (androidx.camera.core.processing) named by the merged ProfileEventHandler.
package processing

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** An output surface handed to a processor; closing it releases it. */
open class SurfaceOut {
    private val closed = AtomicBoolean(false)
    fun close() {
        closed.set(true)
    }
    val isClosed: Boolean get() = closed.get()
}

/** Which use-case targets an output serves (bit flags, 2 = video capture). */
class OutputSpec(val targets: Int)

/** A node that processes camera frames into output surfaces on its executor. */
open class SurfaceNodeProcessor(private val executor: Executor) {
    val released = AtomicBoolean(false)
    private val outputs = ArrayList<SurfaceOut>()

    /** Runs task on the processor's executor; if the executor refuses it, onRejected runs instead. */
    fun submit(task: Runnable, onRejected: Runnable) {
        try {
            executor.execute(task)
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            onRejected.run()
        }
    }

    open fun onOutputReady(output: SurfaceOut) {
        if (released.get()) output.close() else outputs.add(output)
    }
}
