package app.nav.args

import android.os.Bundle
import androidx.navigation.NavDirections
import com.brirafen.app.R

/**
 * Opens the report screen (ReportAccountFragment) for a profile; fromDestination names the screen
 * to return to. The keys are those ReportAccountFragmentArgs reads.
 */
data class RefProfileArgs(
    val refId: String,
    val fromDestination: String,
) : NavDirections {
    override val actionId: Int
        get() = R.id.start_report_account

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("refId", refId)
            putString("fromDestination", fromDestination)
        }
}
