// Stand-in for internal classes of the PubNub Kotlin SDK (not served by Maven Central), named by
// library-internal code merged into the app's dispatchers: the SDK's loggers.
package com.pubnub.internal.logging

class LoggerManager {
    companion object {
        /** The logger name for a class. */
        fun a(type: Class<*>): String = type.name
    }
}

class ToPortalLogger {
    @Volatile var enabled = true

    companion object {
        /** Stops sending logs. */
        fun a(logger: ToPortalLogger) {
            logger.enabled = false
        }
    }
}
