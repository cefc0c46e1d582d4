// Stand-in for the Facebook Android SDK's ANR watchdog (com.facebook.internal.instrument.anrreport,
// not served by Maven Central), named by MultiHandler: a check run every 500 ms that notes when
// the main thread stops answering.
package app.watchdog

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object Watchdog {
    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    private val lastAnswer = AtomicLong(System.currentTimeMillis())

    @JvmField
    val checkTask = Runnable {
        val silentFor = System.currentTimeMillis() - lastAnswer.get()
        if (silentFor > 5000L) Log.w("ANRHandler", "Main thread has not answered for $silentFor ms")
        Handler(Looper.getMainLooper()).post { lastAnswer.set(System.currentTimeMillis()) }
    }
}

object WatchdogManager {
    @JvmField
    val started = AtomicBoolean(false)

    /** Sends ANR reports stored earlier; without the Facebook SDK none are stored. */
    fun sendStoredReports() {
    }
}
