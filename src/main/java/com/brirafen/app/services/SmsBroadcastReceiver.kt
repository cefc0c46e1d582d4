/*
 * Listens for SMS Retriever broadcasts and, when a message arrives successfully, passes the first
 * run of four digits found in its text to the callback the owner has set.
 */
package com.brirafen.app.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * The owner sets this before a broadcast arrives; while it is null, a found code is dropped.
     */
    var smsCodeCallback : ((String) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val extras = intent.extras ?: return
            val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status
            // Only a successful status is handled; any other status ends the call without invoking
            // the callback.
            when (status) {
                Status.RESULT_SUCCESS -> {
                    // Get SMS message contents
                    val sms = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String? ?: return
                    // This captures only the first four consecutive digits. For example, in "code
                    // 123456", find() matches "1234".
                    val p = Pattern.compile("(\\d{4})")
                    val m = p.matcher(sms)
                    if (m.find()) { // if match found
                        smsCodeCallback?.invoke(m.group(0))
                    }
                }
            }
        }
    }

}
