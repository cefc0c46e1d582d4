package com.brirafen.app.ui.login

import android.content.Context
import com.brirafen.app.services.SmsBroadcastReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient

/**
 * SMS Retriever state of the OTP screen: the context the receiver is registered on, the retriever
 * client, the registered receiver (null until the retriever has started) and the callback that gets
 * the code the receiver reads from the message.
 */
class SmsRetrieverHelper(val context: Context) {
    val client: SmsRetrieverClient = SmsRetriever.getClient(context)

    var callback: ((String) -> Unit)? = null

    constructor(context: Context, onCode: (String) -> Unit) : this(context) {
        callback = onCode
    }

    var receiver: SmsBroadcastReceiver? = null
        set(value) {
            field = value
            value?.smsCodeCallback = { code -> callback?.invoke(code) }
        }
}
