// Stand-in for the Facebook Android SDK's report ordering (com.facebook.internal.instrument, not
// served by Maven Central), named by MultiHandler: newest report first.
package app.ordering

import app.errors.ErrorReport

class ReportOrdering(val kind: Int) : Comparator<ErrorReport> {
    override fun compare(a: ErrorReport, b: ErrorReport): Int =
        (b.timestamp ?: 0L).compareTo(a.timestamp ?: 0L)
}
