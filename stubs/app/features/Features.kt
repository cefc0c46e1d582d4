// Stand-in for internals of the Facebook Android SDK's feature manager (com.facebook.internal, not
// served by Maven Central; the app has no Facebook SDK), named by MultiHandler: feature flags, the
// callback told whether a feature is on, device checks and the report file filter. Without the
// SDK's server settings every feature is off.
package app.features

import java.io.File
import java.io.FileFilter

enum class FeatureFlag {
    CrashShield,
    ThreadCheck,
    CrashReport,
    ErrorReport,
    AnrReport,
}

interface FeatureCallback {
    fun onEnabledChanged(enabled: Boolean)
}

object FeatureToggles {
    private val enabled = HashSet<FeatureFlag>()

    fun isEnabled(flag: FeatureFlag): Boolean = synchronized(enabled) { flag in enabled }
}

object DeviceUtils {
    /** Data processing is restricted unless the SDK's data processing options allow it. */
    fun isDataProcessingRestricted(): Boolean = true
}

/** Accepts the instrument report files of one kind (3 crash shield, 4 error reports) by prefix. */
class ReportFileFilter(private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean {
        val prefix = if (kind == 4) "error_log_" else "shield_log_"
        return file.name.startsWith(prefix) && file.name.endsWith(".json")
    }
}
