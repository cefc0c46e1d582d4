/*
 * Connects the activity's socket.io socket with the stored auth token, sent as an Authorization
 * query parameter over websocket only, with reconnection off. It returns early when there is no
 * token. A new socket gets connect, disconnect and connect_error listeners, while an existing one
 * is only connected again. Exceptions are recorded and printed, not rethrown.
 */
package app.splash

import app.chat.ProfileUtils
import app.socket.SocketFactory
import io.socket.client.IO
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.ui.splashScreen.SplashActivity

suspend fun socketConnectCoroutine(activity: SplashActivity) {
    try {
        val token = activity.dataStore
            .getValue(DataStore.AUTH_TOKEN, "")
            .ifEmpty { return }

        val opts = IO.Options().apply {
            query = "Authorization=$token"
            transports = arrayOf("websocket")
            reconnection = false
        }

        if (activity.socket == null) {
            activity.socket = SocketFactory.create(opts)
            activity.socket!!.connect()
            activity.socket?.on("connect", SocketEventListener(activity, 3))
            activity.socket?.on("disconnect", SocketEventListener(activity, 4))
            activity.socket?.on("connect_error", ConnectErrorListener())
        } else {
            activity.socket!!.connect()
        }
    } catch (ex: Exception) {
        ProfileUtils.recordException(ex)
        ex.printStackTrace()
        println("SocketException:--> ${Unit}")
    }
}
