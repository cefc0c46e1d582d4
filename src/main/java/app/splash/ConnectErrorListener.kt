package app.splash

import app.chat.ProfileUtils
import io.socket.emitter.Emitter

/**
 * Listener for the socket's connect_error event: the error is recorded and printed; reconnecting
 * is left to the next socketConnectCoroutine run.
 */
class ConnectErrorListener : Emitter.Listener {

    override fun call(vararg args: Any?) {
        val error = args.firstOrNull()
        if (error is Throwable) ProfileUtils.recordException(error)
        println("SocketConnectError:--> $error")
    }
}
