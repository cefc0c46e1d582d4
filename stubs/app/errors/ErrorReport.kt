// Stand-in for the Facebook Android SDK's stored error report (com.facebook.internal.instrument
// .errorreport, not served by Maven Central), named by MultiHandler.
package app.errors

class ErrorReport {
    var filename: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null

    override fun toString(): String = "{\"timestamp\":$timestamp,\"error_message\":\"$errorMessage\"}"
}
