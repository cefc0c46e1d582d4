// Stand-ins for the Cashfree SDK's analytics upload body (com.cashfree.pg, not served by Maven
// Central), named by CallbackDispatcher: the payment event and its entries as sent.
package app.eventmodel

import android.content.Context

class EventEntry(val context: Context?, val name: String, val paymentSessionId: String, val extra: Any?) {
    var category: String? = null
    var label: String? = null
    var source: String? = null
    var recordedAt: Long = 0L
    var properties: Map<String, String> = emptyMap()
}

class EventPayload(
    val eventId: String,
    val paymentSessionId: String,
    val sdkVersion: String?,
    val platform: String?,
    val appVersion: String?,
    val environment: String?,
    val deviceDetails: String?,
    val createdAt: Long,
) {
    var entries: List<EventEntry> = emptyList()
    var extras: Map<String, String>? = null
}
