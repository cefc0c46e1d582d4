/*
 * Runs one of several dialog button actions, picked by the integer kind given at construction;
 * owner and target are cast to whatever fragment, dialog or activity that kind expects. Kind 0
 * logs a not-interested event and hands a state map to the discover popup update. Kind 2 opens the
 * store link and finishes the splash activity. Kind 1 and every other value either navigate to a
 * stored redirect destination or compose an "Account Disabled" support email carrying app version,
 * SDK level, device, reference id and date. Being a () -> Unit, an instance can be passed wherever
 * a no-argument callback is expected.
 */
package app.profile

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.lifecycleScope
import app.ui.dialog.ProfileDisabledSheet
import app.ui.dialog.ExperiencePopupDialog
import app.ui.dialog.GenericBottomDialog
import app.navigation.directionsFor
import app.chat.ProfileUtils.sendEmail
import com.brirafen.app.R
import com.brirafen.app.ui.profileState.ImageInappropriateFragment
import com.brirafen.app.ui.splashScreen.SplashActivity
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * owner and target are typed Any and each branch casts them, so a pair that does not match the
 * kind throws ClassCastException only when invoke runs, not at construction.
 */
class DialogAction(
    private val kind: Int,
    private val owner: Any,
    private val target: Any
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = owner as DiscoverFragment
                fragment.eventLogger.logEvent("mixer_not_interested")

                val info = hashMapOf(
                    "state" to "not_interested"
                )

                val sheet = target as ExperiencePopupDialog
                // launchWhenCreated runs the update in the sheet's own lifecycle scope, waiting
                // until it is at least CREATED and tying the coroutine to the sheet's lifetime.
                sheet.lifecycleScope.launchWhenCreated {
                    fragment.discoverPopupUpdate(
                        info,
                        sheet
                    )
                }
            }
            1 -> {
                val fragment = owner as ImageInappropriateFragment
                // runBlocking holds the calling thread until the suspend getRefId returns, so the
                // id is a plain value by the time the email body is assembled.
                val refId = runBlocking { fragment.getRefId() }
                val destination = fragment.imageInappropriateViewModel.redirectDestination
                // A non-null, non-empty redirect destination takes precedence; the support email
                // is built only when it is null or empty.
                if (!destination.isNullOrEmpty()) {
                    val directions = directionsFor(fragment.imageInappropriateViewModel.redirectDestination!!)
                    fragment.navController.navigate(directions)
                } else {
                    // Pattern gives day, abbreviated month and four-digit year joined by hyphens;
                    // with no Locale argument the month abbreviation follows the device's default
                    // locale.
                    val date = SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().time)
                    val appVersion = "\nApp version : " + fragment.appInfo.appVersion
                    val androidVersion = "\nAndroid version : " + Build.VERSION.SDK_INT
                    val device = "\nDevice : " + fragment.appInfo.deviceName
                    val refLine = "\nRefId:$refId "
                    val dateLine = "\nDate : $date"
                    // Four leading newlines leave blank lines above the diagnostic block, and each
                    // field carries its own leading newline so it lands on a separate line.
                    val body = "\n\n\n\nDo not erase the information below -\n" +
                        appVersion + androidVersion + device + refLine + dateLine
                    val dialog = target as ProfileDisabledSheet
                    // Context and team address come from the ProfileDisabledSheet target, while
                    // the diagnostic values come from the fragment owner.
                    val context = dialog.requireContext()
                    val email = dialog.getString(R.string.team_email)
                    sendEmail(context, "Account Disabled", body, email)
                }
            }
            2 -> {
                val dialog = owner as GenericBottomDialog
                val uri = Uri.parse(dialog.getString(R.string.playStore_link))
                // The store page is launched before the splash activity passed as target is
                // finished.
                dialog.startActivity(Intent(Intent.ACTION_VIEW, uri))
                (target as SplashActivity).finish()
            }
            else -> {
                val activity = owner as SplashActivity
                val refId = runBlocking { activity.getRefId() }
                val destination = activity.splashViewModel.redirectDestination
                if (!destination.isNullOrEmpty()) {
                    val directions = directionsFor(activity.splashViewModel.redirectDestination!!)
                    activity.navController.navigate(directions)
                } else {
                    // Locale.US keeps the month abbreviation in English whatever the device
                    // locale.
                    val date = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
                        .format(Calendar.getInstance().time)
                    val body = StringBuilder("\n\n\n\nDo not erase the information below -\n")
                        .append("\nApp version : " + activity.appInfo.appVersion)
                        .append("\nAndroid version : " + Build.VERSION.SDK_INT)
                        .append("\nDevice : " + activity.appInfo.deviceName)
                        .append("\nRefId:$refId ")
                        .append("\nDate : $date")
                        .toString()
                    // target is used only to resolve the team address string; the email itself is
                    // sent from the activity's context.
                    val email = (target as ProfileDisabledSheet).getString(R.string.team_email)
                    sendEmail(activity, "Account Disabled", body, email)
                }
            }
        }
    }
}
