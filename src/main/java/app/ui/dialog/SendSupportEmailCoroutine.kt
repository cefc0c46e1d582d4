/*
 * Either composes a support email that carries app, device and ref ID details or, when
 * pendingMessage holds text, opens it in a web view, and then dismisses the dialog in both cases.
 */
package app.ui.dialog

import android.os.Build
import app.chat.ProfileUtils
import app.nav.NavDirectionsFactory
import com.brirafen.app.R
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Calendar

suspend fun RateAppDialog.sendSupportEmail() {
    if (pendingMessage.isNullOrEmpty()) {
        val currentDate = Calendar.getInstance().time
        // The pattern gives the day, the short month name and the four-digit year joined by
        // dashes, in the default locale.
        val formatter = SimpleDateFormat("dd-MMM-yyyy")
        val currentFormattedDate = formatter.format(currentDate)
        // runBlocking waits on the current thread for the ref ID before the message is built.
        val refId = runBlocking { loadRefId() }

        val message =
            "\n\n\n\nDo not erase the information below -\n" + "\nApp version:  " + appInfo.appVersion + "\nDevice:  " + appInfo.deviceName+"\nAndroid version:  "+Build.VERSION.SDK_INT+"\nRefId: "+refId+" "+"\nDate:  " + currentFormattedDate + " \n"


        val subject = "Support"
        ProfileUtils.sendEmail(requireContext(), subject, message, getString(R.string.team_email))
    } else {
        val directions = NavDirectionsFactory.webView(pendingMessage!!)
        navController.navigate(directions)
    }
    dismiss()
}
