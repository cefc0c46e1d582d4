// Stand-in for internals of Google Analytics for Firebase's measurement library
// (com.google.android.gms.measurement, obfuscated classes with no public equivalent), named by
// library code merged into TaggedWrapper: consent types and sources, the runtime and its logger,
// session bookkeeping and the host that logs events on its worker thread.
package app.measurement

import android.os.Bundle
import android.util.Log
import java.util.concurrent.Executors

/** The consent types, in the order the consent string writes them. */
enum class ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION,
}

/** Where a consent setting came from, with the character that encodes it. */
enum class ConsentSource(val code: Char) {
    UNSET('0'),
    REMOTE_DEFAULT('1'),
    REMOTE_DELEGATION('2'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    CHILD_ACCOUNT('6'),
    TCF('7'),
    REMOTE_ENFORCED_DEFAULT('8'),
    FAILSAFE('9'),
}

/** Receives events to log. */
interface EventSink {
    fun notifyEvent(eventType: String?, eventAction: String?, params: Bundle?)
}

/** One log level of the measurement logger; arguments are appended to the message. */
class LogChannel(private val priority: Int) {
    fun log(message: String, vararg args: Any?) {
        Log.println(priority, "FA", if (args.isEmpty()) message else message + ": " + args.joinToString())
    }
}

class MeasurementLogger {
    val errorLog = LogChannel(Log.ERROR)
    val verboseLog = LogChannel(Log.VERBOSE)

    fun isLoggable(level: Int): Boolean = Log.isLoggable("FA", level)
}

class MeasurementStore {
    private val values = HashMap<String, Any?>()

    fun reset() {
        values.clear()
    }
}

class MeasurementRuntime(val appId: String?) {
    val logger = MeasurementLogger()
    private val store = MeasurementStore()
    var enabled = true

    fun isEnabled(): Boolean = enabled

    fun getStore(): MeasurementStore = store

    companion object {
        /** Fails when a component is used before the runtime created it. */
        fun checkInitialized(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}

class LongPref(private var value: Long = 0L) {
    fun get(): Long = value
    fun set(newValue: Long) {
        value = newValue
    }
}

class BooleanPref(private var value: Boolean = false) {
    fun get(): Boolean = value
    fun set(newValue: Boolean) {
        value = newValue
    }
}

class StringPref(private var value: String? = null) {
    fun get(): String? = value
    fun set(newValue: String?) {
        value = newValue
    }
}

/** Session values kept between activities; a session expires after [timeoutMillis] idle. */
class SessionPrefs(private val timeoutMillis: Long = 30 * 60 * 1000L) {
    val lastActivity = LongPref()
    val sessionId = LongPref()
    val newSessionPending = BooleanPref()
    val referrer = StringPref()

    fun isSessionExpired(timeMillis: Long): Boolean = timeMillis - lastActivity.get() > timeoutMillis
}

/** Logs events and user properties of the measurement runtime. */
class EventRecorder(private val logger: MeasurementLogger) {
    fun setUserProperty(timeMillis: Long, value: Any?, origin: String, name: String) {
        logger.verboseLog.log("Setting user property", name, value, origin, timeMillis)
    }

    fun logEvent(params: Bundle, origin: String, name: String, timeMillis: Long) {
        logger.verboseLog.log("Logging event", name, origin, params, timeMillis)
    }
}

class SessionController(val runtime: MeasurementRuntime) {
    private val prefs = SessionPrefs()
    private val events = EventRecorder(runtime.logger)

    fun ensureReady() {
        MeasurementRuntime.checkInitialized(runtime)
    }

    fun ensureInitialized() {
        MeasurementRuntime.checkInitialized(prefs)
    }

    fun prefs(): SessionPrefs = prefs

    fun logger(): MeasurementLogger = runtime.logger

    fun events(): EventRecorder = events
}

/** Runs measurement work in order on one background thread. */
class MeasurementWorker {
    private val executor = Executors.newSingleThreadExecutor()

    fun enqueue(task: Runnable) {
        executor.execute(task)
    }
}

class MeasurementHost(val runtime: MeasurementRuntime?) {
    private val worker = MeasurementWorker()

    fun worker(): MeasurementWorker = worker
}

/** Logs one event for [sink] on the host's worker. */
class EventLogTask(
    private val sink: Any,
    private val eventType: String?,
    private val eventAction: String?,
    private val params: Bundle?,
) : Runnable {
    override fun run() {
        Log.v("FA", "Logging event for $sink: $eventType $eventAction ${params ?: ""}")
    }
}
