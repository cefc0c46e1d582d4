/*
 * Holds the in-memory auth token shared by the network layer and parses error bodies.
 * handleErrorResponse reads the JSON without consuming it, stores SERVICE_UNAVAILABLE for status
 * 503 and copies profile_state into the DataStore. It reports any exception instead of throwing
 * it.
 */
package app.di

import com.google.gson.Gson
import com.google.gson.JsonObject
import app.chat.ProfileUtils
import com.brirafen.app.data.dataStore.DataStore
import java.nio.charset.Charset
import okhttp3.Response

object ResponseErrorHandler {

    var authToken: String = ""

    fun handleErrorResponse(response: Response, store: DataStore?) {
        try {
            val body = response.body
            val source = body?.source()
            // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone leaves
            // the original buffer for later readers.
            source?.request(Long.MAX_VALUE)
            val buffer = source?.buffer

            val charset = body?.contentType()?.charset(Charset.forName("UTF-8"))
                ?: Charset.forName("UTF-8")
            val json = buffer?.clone()?.readString(charset) ?: ""

            val response = Gson().fromJson(json, JsonObject::class.java)

            if (store != null && response != null) {
                if (response.has("status")) {
                    // If asInt throws, a non-numeric string falls back to null, so nothing is
                    // stored.
                    val status = try {
                        response.get("status").asInt
                    } catch (_: Exception) {
                        response.get("status").asString.toIntOrNull()
                    }

                    if (status != null && status == 503) {
                        store.setValue(DataStore.SERVICE_UNAVAILABLE, "503")
                    }
                }
            }

            if (store != null && response != null) {
                if (response.has("profile_state")) {
                    val profileState =
                        if (response.has("profile_state")) {
                            response.get("profile_state").asString
                        } else {
                            ""
                        }

                    // profile_state is stored whenever the key is present, whatever the status.
                    store.setValue(DataStore.PROFILE_STATE, profileState)
                }
            }
        } catch (e: Exception) {
            // Malformed JSON stops parsing here, and the interceptor still returns its response.
            ProfileUtils.recordException(e)
        }
    }
}
