package app.splash

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Process-wide holder of the activity that reacts to network changes; kept weakly so the activity
 * can still be collected after it is destroyed.
 */
class NetworkMonitor private constructor() {

    private var listenerRef: WeakReference<Activity>? = null

    val listener: Activity?
        get() = listenerRef?.get()

    fun setListener(activity: Activity) {
        listenerRef = WeakReference(activity)
    }

    companion object {
        private val instance = NetworkMonitor()

        @JvmStatic
        fun getInstance(): NetworkMonitor = instance
    }
}
