// Stand-in for the Facebook Android SDK's instrument crash handler (com.facebook.internal.instrument
// .crashreport, not served by Maven Central), named by MultiHandler: it passes every uncaught
// exception on to the handler that was installed before it.
package app.crash

class UncaughtCrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        previous?.uncaughtException(thread, throwable)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var instance: UncaughtCrashHandler? = null
    }
}
