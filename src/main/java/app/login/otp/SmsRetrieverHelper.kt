package app.login.otp

import android.content.BroadcastReceiver
import android.content.Context

/**
 * State of the SMS Retriever wait for an OTP text: the context the receiver is registered on (b)
 * and the registered receiver (d), kept so it can be unregistered; onCode gets the code found in
 * the message.
 */
class SmsRetrieverHelper(val b: Context, val onCode: (String) -> Unit) {
    var d: BroadcastReceiver? = null
}
