// Stand-ins for the Cashfree SDK's analytics network call (com.cashfree.pg, not served by Maven
// Central), named by CallbackDispatcher. The SDK posts events to Cashfree's servers; this app has
// no such endpoint, so a send runs on the call's executor and reports that nothing was sent.
package app.eventapi

import app.analytics.UploadCallback
import app.eventrequest.EventRequest
import java.util.concurrent.ExecutorService

class EventApiClient(private val executor: ExecutorService?) {
    fun send(request: EventRequest?, headers: Map<String, String>, call: EventApiCall, callback: UploadCallback?) {
        val task = Runnable {
            callback?.onResponse(false, null)
            call.resultCallback?.onResponse(false, null)
        }
        if (executor != null) executor.execute(task) else task.run()
    }
}

class EventApiCall(
    val request: EventRequest,
    executor: ExecutorService?,
    val uploadCallback: UploadCallback?,
    val resultCallback: UploadCallback?,
) {
    val client = EventApiClient(executor)
}
