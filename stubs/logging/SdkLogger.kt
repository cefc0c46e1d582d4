// Stand-in for the Cashfree payment SDK's internal logger (the SDK is not served by Maven
// Central): one shared instance that writes tagged lines to the Android log.
package logging

import android.util.Log

class SdkLogger private constructor() {

    fun log(tag: String, message: String?) {
        Log.d(tag, message.orEmpty())
    }

    companion object {
        private val instance = SdkLogger()

        @JvmStatic
        fun getInstance(): SdkLogger = instance
    }
}
