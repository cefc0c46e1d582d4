// Stand-in for OkHttp's internal call/exchange types (okhttp3.internal) as the merged ProfileEventHandler names them.
package http

import connection.SocketStreams
import java.io.Closeable
import java.io.IOException
import okhttp3.HttpUrl

/** A call of the HTTP client. */
interface HttpCall

/** Receives the answer to a web-socket upgrade request. */
interface ResponseCallback {
    fun onWebSocketResponse(call: HttpCall, response: WebResponse)
    fun onWebSocketFailure(call: HttpCall, e: IOException)
}

/** The upgrade request: the url it was sent to. */
class WebRequest(val url: HttpUrl)

/** An exchange of the connection: after an upgrade it hands over the socket's streams. */
class Exchange(private val streams: SocketStreams) {
    var completed = false
        private set

    fun newStreams(): SocketStreams = streams

    fun complete(requestDone: Boolean, responseDone: Boolean, e: Exception?) {
        completed = true
        streams.close()
    }
}

/** Response headers as name/value pairs, in order. */
class ResponseHeaders(private val namesAndValues: List<Pair<String, String>>) {
    fun size(): Int = namesAndValues.size
    fun name(index: Int): String = namesAndValues[index].first
    fun value(index: Int): String = namesAndValues[index].second
    fun toMultimap(): Map<String, List<String>> =
        namesAndValues.groupBy({ it.first.lowercase() }, { it.second })
}

/** The answer to the upgrade request: its headers and, for an upgrade, the exchange. */
class WebResponse(val code: Int, val headers: ResponseHeaders, val exchange: Exchange?) : Closeable {
    override fun close() {
        exchange?.complete(true, true, null)
    }
}
