package app.socket

import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI

/**
 * Builds the Socket.IO client of the app's event server, which is served from the origin of the
 * app API's base URL (system property brirafen.api.url overrides it, brirafen.socket.url names the
 * event server itself).
 */
object SocketFactory {

    fun create(options: IO.Options): Socket {
        System.getProperty("brirafen.socket.url")?.let { return IO.socket(URI.create(it), options) }
        val apiUrl = URI.create(System.getProperty("brirafen.api.url", "https://app.service.example/v1/"))
        return IO.socket(URI(apiUrl.scheme, null, apiUrl.host, apiUrl.port, "/", null, null), options)
    }
}
