// Stand-in for the PubNub Kotlin SDK (not served by Maven Central): one prepared call, run on the
// calling thread (sync) or on the client's thread with the outcome passed to a callback (async).
package com.pubnub.api

import com.pubnub.api.v2.callbacks.Result
import java.util.concurrent.ExecutorService
import java.util.function.Consumer

interface Endpoint<T> {
    fun sync(): T

    fun async(callback: Consumer<in Result<T>>)
}

internal class HttpEndpoint<T>(
    private val executor: ExecutorService,
    private val call: () -> T
) : Endpoint<T> {
    override fun sync(): T = call()

    override fun async(callback: Consumer<in Result<T>>) {
        executor.execute {
            val result: Result<T> = try {
                Result.success(call())
            } catch (e: PubNubException) {
                Result.failure(e)
            } catch (e: Exception) {
                Result.failure(PubNubException(e.message ?: e.toString(), cause = e))
            }
            callback.accept(result)
        }
    }
}
