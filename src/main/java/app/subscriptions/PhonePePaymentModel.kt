package app.subscriptions

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * PhonePe autopay subscriptions of the user. A cancelled mandate is restored by the user in the
 * PhonePe app; nothing is granted here, the backend learns of it from PhonePe.
 */
class PhonePePaymentModel(val context: Context) {

    /**
     * Opens the PhonePe app (or its store page when it is not installed) so the user can restore
     * the mandate subId; cancelText is what PhonePe shows for the cancelled mandate.
     */
    fun restorePayment(context: Context, subId: String, cancelText: String) {
        val launch = context.packageManager.getLaunchIntentForPackage(PHONEPE_PACKAGE)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$PHONEPE_PACKAGE"))
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        println("Restore PhonePe mandate $subId ($cancelText)")
        context.startActivity(launch)
    }

    companion object {
        const val PHONEPE_PACKAGE = "com.phonepe.app"
    }
}
