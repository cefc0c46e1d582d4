package app.di

import A7.n_2
import A7.v_2
import app.chat.ProfileUtils
import com.brirafen.app.data.dataStore.DataStore
import java.nio.charset.Charset
import x9.N_2

/**
 * Holds the auth token shared with HeaderInterceptor and reads flags out of error response bodies.
 */
object ResponseErrorHandler {

    var authToken: String = ""

    fun handleErrorResponse(response: N_2, store: DataStore?) {
        try {
            val body = response.i
            val source = body?.source()
            source?.B(Long.MAX_VALUE)
            val buffer = source?.c()

            val charset = body?.contentType()?.a(Charset.forName("UTF-8"))
                ?: Charset.forName("UTF-8")
            // Parses a clone of the buffer so the buffered body itself is not consumed.
            val json = buffer?.clone()?.w(charset) ?: ""

            val response = n_2().d(json, v_2::class.java)

            if (store != null && response != null) {
                if (response.a.containsKey("status")) {
                    // The status may arrive as a number or a string. A non-numeric string gives
                    // null, and nothing is stored.
                    val status = try {
                        response.x("status").m()
                    } catch (_: Exception) {
                        response.x("status").v().toIntOrNull()
                    }

                    if (status != null && status == 503) {
                        store.setValue(DataStore.SERVICE_UNAVAILABLE, "503")
                    }
                }
            }

            if (store != null && response != null) {
                if (response.a.containsKey("profile_state")) {
                    val profileState =
                        if (response.a.containsKey("profile_state")) {
                            response.x("profile_state").v()
                        } else {
                            ""
                        }

                    store.setValue(DataStore.PROFILE_STATE, profileState)
                }
            }
        } catch (e: Exception) {
            ProfileUtils.recordException(e)
        }
    }
}
