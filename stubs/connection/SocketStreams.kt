// Stand-in for OkHttp's web-socket streams (okhttp3.internal.ws.RealWebSocket.Streams).
package connection

import java.io.Closeable
import okio.BufferedSink
import okio.BufferedSource

/** The source and sink of an upgraded connection; closing it closes both. */
open class SocketStreams(val client: Boolean, val source: BufferedSource, val sink: BufferedSink) : Closeable {
    override fun close() {
        source.close()
        sink.close()
    }
}
