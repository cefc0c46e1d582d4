// Stand-in for internals of the Facebook Android SDK (com.facebook, not served by Maven Central;
// the app has no Facebook SDK), named by MultiHandler: user settings, the SDK configuration, and
// the batch of Graph requests that uploads instrument reports. Auto logging is off without the SDK.
package app.platform

import android.os.AsyncTask
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object UserSettings {
    fun isAutoLoggingEnabled(): Boolean = false
}

object PlatformConfig {
    private val executor: Executor = Executors.newSingleThreadExecutor()

    /** The Facebook application id; none is configured. */
    fun applicationId(): String = ""

    fun executor(): Executor = executor
}

class RequestBatch(val requests: List<Any?>)

/** Sends a request batch in the background; with no Graph API client every request is logged. */
@Suppress("DEPRECATION")
class RequestBatchTask(private val batch: RequestBatch) : AsyncTask<Void, Void, Unit>() {
    override fun doInBackground(vararg params: Void?) {
        for (request in batch.requests) {
            Log.d("RequestBatchTask", "Not sent (no Facebook SDK): $request")
        }
    }
}
