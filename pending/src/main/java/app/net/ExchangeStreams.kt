package app.net

import java.io.Closeable
import N9.BufferedSink
import N9.BufferedSource

/** Source and sink pair; closing it completes the exchange. */
class ExchangeStreams constructor(val source: BufferedSource,
                                  val sink: BufferedSink, val exchange: Exchange) : Closeable {

    /**
     * Passes true for both flags and no exception to complete the exchange.
     */
    override fun close() {
        exchange.complete(true, true, null)
    }
}
