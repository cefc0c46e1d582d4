package app.functions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.navigation.NavController
import com.brirafen.app.data.dataStore.DataStore
import kotlinx.coroutines.runBlocking
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Opens an email to support at mailId with the given subject, in the email app the user picks
 * from a chooser titled chooserTitle. The body leaves room for the user's text above a details
 * block with the user's ref id, the Android version, the device and the date.
 */
fun NavController.openEmailSupport(
    context: Context,
    mailId: String,
    subject: String,
    chooserTitle: String,
    dataStore: DataStore,
) {
    val refId = runBlocking { dataStore.getValue(DataStore.REF_ID, "") }
    val date = SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().time)
    val message = "\n\n\n\nDo not erase the information below -\n" +
        "\nRefId: $refId" +
        "\nAndroid version: ${Build.VERSION.SDK_INT}" +
        "\nDevice: ${Build.BRAND} ${Build.MODEL}" +
        "\nDate: $date\n"
    // ACTION_SENDTO with a mailto: URI limits the choice to email apps.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(mailId))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, message)
    context.startActivity(Intent.createChooser(intent, chooserTitle))
}
