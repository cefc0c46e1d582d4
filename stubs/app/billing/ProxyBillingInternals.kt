// Stand-in for internals of Play Billing's ProxyBillingActivityV2 (com.android.billingclient, whose
// obfuscated helpers differ between versions; 7.1.1 on the class path has none of those the merged
// code names), used by TaggedWrapper's external offer result handling.
package app.billing

import android.content.Intent
import android.os.ResultReceiver
import android.util.Log
import androidx.activity.ComponentActivity

/** The proxy activity with the receiver that gets the external offer flow's result. */
open class ProxyBillingActivity : ComponentActivity() {
    var externalOfferReceiver: ResultReceiver? = null
}

/** Reasons written as INTERNAL_LOG_ERROR_REASON into a failed flow's result bundle. */
enum class BillingLogReason(val code: Int) {
    ERROR_IN_ACTIVITY_RESULT(1),
}

object BillingHelper {
    /**
     * The billing response code of a result intent: 6 (ERROR) without an intent or extras, 0 (OK)
     * when no RESPONSE_CODE is given.
     */
    fun responseCodeOf(intent: Intent?, tag: String): Int {
        if (intent == null) {
            Log.w(tag, "Got null intent!")
            return 6
        }
        val extras = intent.extras
        if (extras == null) {
            Log.w(tag, "Unexpected null bundle received!")
            return 6
        }
        return when (val code = extras.get("RESPONSE_CODE")) {
            null -> 0
            is Int -> code
            is Long -> code.toInt()
            else -> {
                Log.w(tag, "Unexpected type for bundle response code: " + code.javaClass.name)
                6
            }
        }
    }
}
