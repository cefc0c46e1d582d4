// Stand-in for the Facebook Android SDK's instrument report files (com.facebook.internal.instrument
// .InstrumentUtility, not served by Maven Central), named by MultiHandler. The SDK keeps reports in
// its own cache directory; without the SDK there is none, so no report is ever found or sent.
package app.instrument

import app.reports.ReportCallback
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

object InstrumentFiles {
    /** The report directory, or null when there is none. */
    fun reportDir(): File? = null

    /** The stored JSON of the report file [name], or null when it cannot be read. */
    fun readJson(name: String): JSONObject? {
        val dir = reportDir() ?: return null
        val file = File(dir, name)
        return try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            null
        }
    }

    fun sendReports(key: String, reports: JSONArray, callback: ReportCallback) {
        callback.onSent(false)
    }
}
