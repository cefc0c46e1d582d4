// Stand-in for Google Play services' SMS Retriever client: see SmsRetriever.
package com.google.android.gms.auth.api.phone

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SmsRetrieverClient internal constructor(private val context: Context) {

    /** Starts waiting for one SMS to this app. */
    fun startSmsRetriever(): Task<Void> {
        SmsRetriever.startWaiting(context.applicationContext)
        return Tasks.forResult<Void>(null)
    }
}
