package app.net

import java.io.Closeable
import java.io.IOException
import okhttp3.internal.connection.Exchange
import okio.BufferedSink
import okio.BufferedSource

/** Source and sink pair; closing it completes the exchange. */
class ExchangeStreams constructor(val source: BufferedSource,
                                  val sink: BufferedSink, val exchange: Exchange) : Closeable {

    /**
     * Passes true for both flags and no exception to complete the exchange; -1 means the body
     * length read is not counted.
     */
    override fun close() {
        exchange.bodyComplete<IOException?>(-1L, true, true, null)
    }
}
