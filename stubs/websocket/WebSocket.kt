// Stand-in for OkHttp's web-socket internals (okhttp3.internal.ws: RealWebSocket, WebSocketExtensions) as the merged ProfileEventHandler names them.
package websocket

import connection.SocketStreams
import http.Exchange
import http.WebResponse
import java.io.IOException
import java.net.ProtocolException
import java.util.ArrayDeque

/** The permessage-deflate parameters a server answered with. */
data class DeflateParameters(
    val perMessageDeflate: Boolean,
    val clientMaxWindowBits: Int?,
    val clientNoContextTakeover: Boolean,
    val serverMaxWindowBits: Int?,
    val serverNoContextTakeover: Boolean,
    val unknownValues: Boolean,
)

/** Receives the events of a web socket. */
interface SessionListener {
    fun onOpen(session: WebSocketSession, headers: Map<String, List<String>>)
    fun onFailure(session: WebSocketSession, t: Throwable)
}

/** A client web socket: upgrade check, reader/writer set-up and the reader loop. */
class WebSocketSession(val listener: SessionListener) {
    var extensions: DeflateParameters? = null
    val messageQueue = ArrayDeque<Any>()
    private var streams: SocketStreams? = null
    private var name: String? = null
    var failed = false
        private set
    var closeCode = 0
        private set

    /** Throws unless the response is a 101 switching-protocols upgrade with an exchange. */
    @Throws(IOException::class)
    fun checkUpgradeSuccess(response: WebResponse, exchange: Exchange?) {
        if (response.code != 101) throw ProtocolException("Expected HTTP 101 response but was '${response.code}'")
        if (exchange == null) throw ProtocolException("Web Socket exchange missing: bad interceptor?")
    }

    fun failWebSocket(e: Exception) {
        if (failed) return
        failed = true
        streams?.close()
        listener.onFailure(this, e)
    }

    fun close(code: Int, reason: String?): Boolean {
        if (closeCode != 0) return false
        closeCode = code
        return true
    }

    fun initReaderAndWriter(name: String, streams: SocketStreams) {
        this.name = name
        this.streams = streams
    }

    /** Reads frames until the socket closes; a failure fails the socket. */
    fun loopReader() {
        val source = streams?.source ?: return
        try {
            while (closeCode == 0 && !source.exhausted()) source.skip(source.buffer.size)
        } catch (e: IOException) {
            failWebSocket(e)
        }
    }
}
