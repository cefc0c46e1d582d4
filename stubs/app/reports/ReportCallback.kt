// Stand-in for the Facebook Android SDK's callback after instrument reports were sent
// (com.facebook.internal.instrument, not served by Maven Central), named by MultiHandler: on
// success the sent report files are deleted.
package app.reports

import java.io.File

class ReportCallback(val reports: Any?, val kind: Int) {
    fun onSent(success: Boolean) {
        if (!success) return
        val files = when (reports) {
            is List<*> -> reports
            else -> listOf(reports)
        }
        for (report in files) {
            if (report is File) report.delete()
        }
    }
}
