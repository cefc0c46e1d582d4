// Stand-in for the Cashfree SDK's internal secure preference store (com.cashfree.pg, not served by
// Maven Central), the interface TaggedWrapper's encrypted preferences (kind 10) implement.
package app.storage

interface SecureStorage {
    fun removeAll(keys: Array<String>)
    fun clearTransactionId()
    fun putString(key: String?, newValue: String?)
    fun getString(key: String?): String?
}
