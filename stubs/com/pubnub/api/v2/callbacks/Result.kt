// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): the outcome of an asynchronous
// call, a value or a PubNubException.
package com.pubnub.api.v2.callbacks

import com.pubnub.api.PubNubException

class Result<out T> private constructor(private val value: Any?, private val failed: Boolean) {
    val isSuccess: Boolean get() = !failed
    val isFailure: Boolean get() = failed

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = if (failed) null else value as T

    fun exceptionOrNull(): PubNubException? = if (failed) value as PubNubException else null

    @Suppress("UNCHECKED_CAST")
    inline fun onSuccess(action: (T) -> Unit): Result<T> {
        if (isSuccess) action(getOrNull() as T)
        return this
    }

    inline fun onFailure(action: (PubNubException) -> Unit): Result<T> {
        exceptionOrNull()?.let(action)
        return this
    }

    override fun toString() = if (failed) "Failure($value)" else "Success($value)"

    companion object {
        fun <T> success(value: T): Result<T> = Result(value, false)
        fun <T> failure(exception: PubNubException): Result<T> = Result(exception, true)
    }
}
