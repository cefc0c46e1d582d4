// Stand-ins for the Cashfree SDK's stored analytics events (com.cashfree.pg, not served by Maven
// Central), named by CallbackDispatcher: one payment event with its user-event entries.
package app.eventstore

class StoredEntry(
    val name: String,
    val category: String?,
    val label: String?,
    val source: String?,
    val recordedAt: Long,
    val propertiesJson: String,
)

class StoredEvent(
    val eventId: String,
    val paymentSessionId: String,
    val sdkVersion: String?,
    val platform: String?,
    val appVersion: String?,
    val environment: String?,
    val deviceDetails: String?,
    val createdAt: Long,
    val entries: List<StoredEntry>,
    val extras: Map<String, String>?,
)
