// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): how often and how long apart a
// failed subscribe request is retried.
package com.pubnub.api.retry

sealed class RetryConfiguration {
    object None : RetryConfiguration()

    data class Linear(
        val delayInSec: Int = 2,
        val maxRetryNumber: Int = 10
    ) : RetryConfiguration()

    data class Exponential(
        val minDelayInSec: Int = 2,
        val maxDelayInSec: Int = 150,
        val maxRetryNumber: Int = 6
    ) : RetryConfiguration()

    /** Delay before the given retry (1-based), or null when no more retries are allowed. */
    fun delayMillis(retry: Int): Long? = when (this) {
        is None -> null
        is Linear -> if (retry > maxRetryNumber) null else delayInSec * 1000L
        is Exponential -> if (retry > maxRetryNumber) null
            else minOf(maxDelayInSec.toLong(), minDelayInSec.toLong() shl (retry - 1)) * 1000L
    }
}
