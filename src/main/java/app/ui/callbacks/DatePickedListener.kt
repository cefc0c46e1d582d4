/*
 * Receives broadcasts for two unrelated uses chosen by kind, casting target to the type that use
 * needs. Kind 1 reads the active network's capabilities and posts whether they include internet
 * access. Any other kind narrows an SMS Retriever broadcast down to its message text and passes on
 * the first four-digit run it finds.
 */
package app.ui.callbacks

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.login.otp.SmsRetrieverHelper
import app.network.NetworkStateLiveData
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Broadcast receiver shared by two call sites, picked by [kind]: 1 pushes connectivity changes into
 * a NetworkStateLiveData ([target]), 2 hands the first four digits of a retrieved SMS to an
 * SmsRetrieverHelper ([target]).
 */
class DatePickedListener(val target: Any?, val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            1 -> {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A missing capabilities object makes the comparison below false, so having no
                // active network posts false instead of skipping the update.
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                (target as NetworkStateLiveData).postValue(
                    capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                )
            }
            else -> {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val extras = intent.extras ?: return
                @Suppress("DEPRECATION")
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as Status? ?: return
                if (status.statusCode != CommonStatusCodes.SUCCESS) return
                val message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
                // Only the first run of four digits counts: for "Your code is 123456" the code
                // passed on is "1234".
                val code = Regex("\\d{4}").find(message)?.value ?: return
                (target as SmsRetrieverHelper).onCode(code)
            }
        }
    }
}
