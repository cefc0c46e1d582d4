// Stand-in for the Facebook Android SDK's argument checks (com.facebook.internal.Validate, not
// served by Maven Central), named by MultiHandler.
package app.validation

import app.platform.RequestBatch

object Checks {
    fun validateRequests(batch: RequestBatch) {
        require(batch.requests.isNotEmpty()) { "Container 'requests' cannot be empty" }
    }
}
