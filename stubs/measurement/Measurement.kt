// Stand-in for Google Analytics for Firebase measurement internals (com.google.android.gms.measurement.internal: trigger-URI registration, logger, flags) named by the merged ProfileEventHandler.
package measurement

import android.util.Log
import android.util.SparseArray

/** A measurement feature flag. */
class Flag(val name: String, val defaultValue: Boolean)

/** Feature flags of the trigger registration. */
object Flags {
    @JvmField
    val triggerErrorHandling = Flag("trigger_error_handling", false)

    @JvmField
    val classifyTriggerFailures = Flag("classify_trigger_failures", false)
}

/** Flag values of one app (appId null = the default set). */
class MeasurementConfig(private val enabled: Set<String> = emptySet()) {
    fun isEnabled(appId: String?, flag: Flag): Boolean = flag.name in enabled || flag.defaultValue
}

/** The measuring app's identity. */
class MeasurementAppInfo(private val id: String) {
    fun appId(): String = id
}

/** One log level of the measurement logger. */
class LogChannel(private val priority: Int) {
    fun log(message: String, vararg args: Any?) {
        Log.println(priority, "FA", if (args.isEmpty()) message else message + ": " + args.joinToString(", "))
    }
}

/** The measurement logger: errors and warnings. */
class MeasurementLogger {
    val errors = LogChannel(Log.ERROR)
    val warnings = LogChannel(Log.WARN)

    companion object {
        /** An argument as it may be logged. */
        @JvmStatic
        fun safeArg(value: Any?): Any? = value
    }
}

/** The measurement SDK instance: config, logger and app identity. */
class MeasurementHub(val config: MeasurementConfig, val logger: MeasurementLogger, private val info: MeasurementAppInfo) {
    fun appInfo(): MeasurementAppInfo = info

    companion object {
        /** Throws when the logger has not been created yet. */
        @JvmStatic
        fun checkInitialized(logger: MeasurementLogger?) {
            if (logger == null) throw IllegalStateException("Component not created")
        }
    }
}

/** The measurement service of the dynamite module; a is its SDK instance once created. */
class DynamiteService(@JvmField val a: MeasurementHub?)

/** A trigger URI waiting for registration: its id and the time it was queued. */
class TriggerUri(val id: Int, val timestamp: Long, val uri: String)

/** Stored ids and times of the trigger URIs that were dropped. */
class TriggerStore {
    private var saved = SparseArray<Long>()
    fun loadTriggerUris(): SparseArray<Long> = saved.clone()
    fun saveTriggerUris(uris: SparseArray<Long>) {
        saved = uris.clone()
    }
}

/** A task the trigger manager schedules to retry its queue later. */
class DelayedTask(private val manager: TriggerManager, private val hub: MeasurementHub, private val kind: Int) {
    private val handler = android.os.Handler(android.os.Looper.getMainLooper())
    private val task = Runnable { manager.processQueue() }

    fun schedule(delayMs: Long) {
        handler.removeCallbacks(task)
        handler.postDelayed(task, delayMs)
    }
}

/** Registers trigger URIs one at a time from its pending queue. */
class TriggerManager(val hub: Any, private val log: MeasurementLogger) {
    var registering = false
    var backgroundRestricted = false
    var retryDelaySeconds = 1
    var retryTask: DelayedTask? = null
    private val pending = ArrayList<TriggerUri>()
    private val triggerStore = TriggerStore()

    fun checkOnWorker() {}

    fun logger(): MeasurementLogger = log

    fun pendingTriggers(): MutableList<TriggerUri> = pending

    fun store(): TriggerStore = triggerStore

    /** Takes the next pending URI, if any and none is being registered. */
    fun processQueue() {
        if (registering || pending.isEmpty()) return
        pending.removeAt(0)
    }
}

/** Events of the trigger registration and of a component's lifecycle. */
interface TriggerCallback {
    fun onDone()
    fun onIdle()
    fun printValue(value: Int)
}
