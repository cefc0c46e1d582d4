// Stand-in for the Facebook Android SDK's crash shield (com.facebook.internal.instrument
// .crashshield, not served by Maven Central), named by MultiHandler: classes that threw once are
// flagged and skipped afterwards.
package app.shield

import android.util.Log

object CrashGuard {
    @JvmField
    var enabled = false

    private val crashing = HashSet<Class<*>>()

    fun isCrashing(type: Class<*>): Boolean = synchronized(crashing) { type in crashing }

    fun report(throwable: Throwable, type: Class<*>) {
        if (!enabled) return
        synchronized(crashing) { crashing.add(type) }
        Log.w("CrashShieldHandler", "Crash shield flagged " + type.name, throwable)
    }
}

/** The SDK's exception analyzer switch. */
object ExceptionAnalyzer {
    @JvmField
    var enabled = false
}
