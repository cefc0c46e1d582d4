// Stand-in for the Facebook Android SDK's instrument report reader (com.facebook.internal.instrument
// .InstrumentData, not served by Maven Central), named by MultiHandler: a report file's JSON.
package app.core

import org.json.JSONObject
import java.io.File

class InstrumentReport(private val json: JSONObject?) {
    fun isValid(): Boolean = json != null && json.has("timestamp")

    override fun toString(): String = json?.toString() ?: ""
}

object ReportParser {
    fun parse(file: File): InstrumentReport = InstrumentReport(
        try {
            JSONObject(file.readText())
        } catch (e: Exception) {
            null
        }
    )
}
