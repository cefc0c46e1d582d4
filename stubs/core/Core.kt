// Stand-ins for CameraX-internal core types (androidx.camera.core.impl, classes not part of the
// library's API), named by ActionRunnable: a deferrable surface with its use counts, and the
// observer entries of the library's LiveData-backed observables.
package core

import android.util.Log
import androidx.lifecycle.Observer
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ManagedSurface(val terminationFuture: Future<*>) {
    @JvmField
    val lock = Any()

    @JvmField
    var closed = false

    @JvmField
    var useCount = 0

    fun logSurfaceCount(active: Int, total: Int, message: String) {
        Log.d("DeferrableSurface", "$message[total_surfaces=$total, used_surfaces=$active]($this}")
    }

    companion object {
        @JvmField
        val activeCount = AtomicInteger(0)

        @JvmField
        val totalCount = AtomicInteger(0)
    }
}

interface ValueReceiver {
    fun receive(value: Any?)
}

class ValueResult(val value: Any?)

interface ValueObserver {
    fun onNewValue(value: Any?)
}

/** Passes LiveData values to [observer] while [active]. */
class ValueObserverEntry(val observer: ValueObserver) : Observer<Any?> {
    val active = AtomicBoolean(true)

    override fun onChanged(value: Any?) {
        if (active.get()) observer.onNewValue((value as? ValueResult)?.value ?: value)
    }
}
