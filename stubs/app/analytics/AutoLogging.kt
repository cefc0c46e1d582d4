// Stand-in for the Facebook Android SDK's automatic event logging switch (com.facebook.appevents,
// not served by Maven Central), named by MultiHandler.
package app.analytics

import java.util.concurrent.atomic.AtomicBoolean

object AutoLogging {
    @JvmField
    val enabled = AtomicBoolean(false)
}
