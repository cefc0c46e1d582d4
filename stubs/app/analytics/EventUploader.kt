// Stand-in for the Cashfree SDK's internal analytics event uploader (com.cashfree.pg, not served by
// Maven Central), named by CallbackDispatcher: its context, the executor holder its calls run on,
// and the callback told about upload responses.
package app.analytics

import android.content.Context
import app.dispatch.ExecutorHolder

class EventUploader(val context: Context?, val executorHolder: ExecutorHolder, val responseCallback: UploadCallback?)

/** Told whether an upload of stored events succeeded. */
interface UploadCallback {
    fun onResponse(success: Boolean, body: String?)
}
