// Stand-in for the Facebook Android SDK's initialization check (com.facebook.FacebookSdk, not served
// by Maven Central), named by MultiHandler.
package app.startup

object Bootstrap {
    @Volatile
    var initialized = false
        private set

    fun ensureInitialized() {
        initialized = true
    }
}
