// Stand-in for Google Play services' SMS Retriever (play-services-auth-api-phone needs Play services
// on the device, which this host has not). A client started on a context waits for one SMS; the
// backend stand-in hands each message it sends to deliver(), which broadcasts it to the waiting app
// as SMS_RETRIEVED_ACTION with a success status, as the phone does, two seconds after it is sent
// (or after the app starts waiting, when it was sent before).
package com.google.android.gms.auth.api.phone

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.Status

object SmsRetriever {
    const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
    const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
    const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"

    /** An SMS reaches the phone this long after it is sent. */
    private const val TRANSIT_MILLIS = 2000L

    /** The app context of the client that waits for a message; one message ends the wait. */
    private var waiting: Context? = null

    /** The last message sent that has not reached a waiting app. */
    private var inTransit: String? = null

    @JvmStatic
    fun getClient(context: Context): SmsRetrieverClient = SmsRetrieverClient(context)

    /** Sends an SMS to the phone; it reaches the app that waits for one, or the next that starts waiting. */
    @JvmStatic
    @Synchronized
    fun deliver(message: String) {
        inTransit = message
        Handler(Looper.getMainLooper()).postDelayed(::arrive, TRANSIT_MILLIS)
    }

    @Synchronized
    internal fun startWaiting(context: Context) {
        waiting = context
        if (inTransit != null) Handler(Looper.getMainLooper()).postDelayed(::arrive, TRANSIT_MILLIS)
    }

    @Synchronized
    private fun arrive() {
        val context = waiting ?: return
        val message = inTransit ?: return
        waiting = null
        inTransit = null
        context.sendBroadcast(
            Intent(SMS_RETRIEVED_ACTION)
                .setPackage(context.packageName)
                .putExtra(EXTRA_STATUS, Status.RESULT_SUCCESS)
                .putExtra(EXTRA_SMS_MESSAGE, message)
        )
    }
}
