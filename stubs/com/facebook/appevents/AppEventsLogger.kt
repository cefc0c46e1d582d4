// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (not served here): the
// events the app logs are written to the Android log under the tag "AppEventsLogger".
package com.facebook.appevents

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

class AppEventsLogger private constructor(private val packageName: String) {

    fun logEvent(eventName: String) = logEvent(eventName, null)

    fun logEvent(eventName: String, parameters: Bundle?) {
        Log.i(TAG, "$packageName event $eventName ${parameters ?: ""}")
    }

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency) = logPurchase(purchaseAmount, currency, null)

    fun logPurchase(purchaseAmount: BigDecimal, currency: Currency, parameters: Bundle?) {
        Log.i(TAG, "$packageName purchase ${purchaseAmount.toPlainString()} ${currency.currencyCode} ${parameters ?: ""}")
    }

    companion object {
        private const val TAG = "AppEventsLogger"

        @JvmStatic
        fun newLogger(context: Context): AppEventsLogger = AppEventsLogger(context.packageName)
    }
}
