/*
 * Handles socket.io events for the splash activity, with the constructor's type code choosing the
 * behaviour. Code 3 runs on connect: it stores the socket id through a coroutine and registers
 * codes 0, 1 and 2 for user_event, vernac_chat_last_message and vernac_chat_refresh, each only if
 * that event has no listener yet. Codes 0 to 2 parse the JSON in args[0] and post work to the UI
 * thread, and parse failures are recorded and swallowed. Any other code, used for disconnect,
 * tears the socket down.
 */
package app.splash

import androidx.lifecycle.lifecycleScope
import app.chat.ProfileUtils
import app.ui.adapter.DispatchTask
import com.brirafen.app.data.response.home.FirebaseTriggerEvents
import com.brirafen.app.ui.splashScreen.SplashActivity
import io.socket.emitter.Emitter
import kotlinx.coroutines.launch
import org.json.JSONObject

class SocketEventListener(
    private val activity: SplashActivity,
    private val type: Int,
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        when (type) {
            0 -> {
                try {
                    val details = FirebaseTriggerEvents()
                    // A non-object payload or a missing or non-numeric key throws here, and the
                    // catch below records it.
                    val body = args[0] as JSONObject
                    details.unseen_connected_users = body.getInt("unseen_connected_users")
                    details.unseen_request_and_likes = body.getInt("unseen_request_and_likes")
                    // Each counter posts its own runnable only when positive; with 2 requests and
                    // 0 connections, only the code 4 runnable is posted.
                    if (details.unseen_request_and_likes > 0) activity.runOnUiThread(
                        ActivityRunnable(activity,4)
                    )
                    if (details.unseen_connected_users > 0) activity.runOnUiThread(
                        ActivityRunnable(activity,5)
                    )
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
            }

            1 -> {
                try {
                    val details = FirebaseTriggerEvents()
                    val body = args[0] as JSONObject
                    details.content = body.getString("content")
                    details.created_at = body.getString("created_at")
                    details.conv_id = body.getInt("conv_id")
                    activity.runOnUiThread(
                        DispatchTask(
                            11, activity, details
                        )
                    )
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
            }

            2 -> {
                try {
                    val details = FirebaseTriggerEvents()
                    val body = args[0] as JSONObject
                    details.is_refresh = body.getBoolean("is_refresh")
                    // Only a true is_refresh posts the runnable; false is ignored.
                    if (details.is_refresh)
                        activity.runOnUiThread(
                            ActivityRunnable(activity, 0)
                        )
                } catch (e: Exception) {
                    ProfileUtils.recordException(e)
                    e.printStackTrace()
                }
            }

            3 -> {
                println("Socket:--> Connected")
                activity.lifecycleScope.launch {
                    socketIdCoroutine(activity)
                }
                activity.socket?.let { socket ->
                    if (!socket.hasListeners("user_event")) {
                        socket.on("user_event", SocketEventListener(activity, 0))
                    }
                }
                activity.socket?.let { socket ->
                    if (!socket.hasListeners("vernac_chat_last_message")) {
                        socket.on("vernac_chat_last_message", SocketEventListener(activity, 1))
                    }
                }
                activity.socket?.let { socket ->
                    if (!socket.hasListeners("vernac_chat_refresh")) {
                        socket.on("vernac_chat_refresh", SocketEventListener(activity, 2))
                    }
                }
            }

            else -> {
                println("Socket:--> Disconnected")
                // Drop every registered listener before closing the socket
                activity.socket?.off()
                activity.socket?.disconnect()
                // Clearing the field makes socketConnectCoroutine build a fresh socket with new
                // listeners next time.
                activity.socket = null
            }
        }
    }
}
