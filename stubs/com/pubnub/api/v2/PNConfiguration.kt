// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): client settings and their
// builder, with the fields the app sets.
package com.pubnub.api.v2

import com.pubnub.api.UserId
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.retry.RetryConfiguration

class PNConfiguration private constructor(
    val userId: UserId,
    val subscribeKey: String,
    val publishKey: String?,
    val authToken: String?,
    val logVerbosity: PNLogVerbosity,
    val origin: String,
    val secure: Boolean,
    val retryConfiguration: RetryConfiguration,
    val subscribeTimeout: Int,
    val nonSubscribeReadTimeout: Int
) {
    class Builder internal constructor(var userId: UserId, var subscribeKey: String) {
        var publishKey: String? = null
        var authToken: String? = null
        var logVerbosity: PNLogVerbosity = PNLogVerbosity.NONE
        var origin: String = ""
        var secure: Boolean = true
        var retryConfiguration: RetryConfiguration = RetryConfiguration.Exponential()
        var subscribeTimeout: Int = 310
        var nonSubscribeReadTimeout: Int = 10

        fun build() = PNConfiguration(
            userId, subscribeKey, publishKey, authToken, logVerbosity,
            origin.ifEmpty { "ps.pndsn.com" }, secure, retryConfiguration,
            subscribeTimeout, nonSubscribeReadTimeout
        )
    }

    companion object {
        fun builder(userId: UserId, subscribeKey: String, configure: Builder.() -> Unit = ::a): Builder =
            Builder(userId, subscribeKey).apply(configure)

        /** The default configure block: leaves the builder as it is. */
        fun a(builder: Builder) {}
    }
}
