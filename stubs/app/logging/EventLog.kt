// Stand-in for the Cashfree SDK's internal logger (com.cashfree.pg, not served by Maven Central),
// named by CallbackDispatcher.
package app.logging

import android.util.Log

class EventLog private constructor() {
    fun error(tag: String, message: String?) {
        Log.e(tag, message ?: "")
    }

    companion object {
        private val instance = EventLog()

        @JvmStatic
        fun getInstance(): EventLog = instance
    }
}
