// Stand-in for OkHttp's internal utilities (okhttp3.internal.Util) as the merged ProfileEventHandler names them.
package httpinternal

import java.io.Closeable

/** Helpers of the HTTP client. */
object HttpUtil {
    /** The client's name in thread names. */
    @JvmField
    val clientName: String = "OkHttp"

    /** Closes closeable, ignoring failures. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }

    /** Index of the first delimiter in text[start, end), or end when there is none. */
    @JvmStatic
    fun delimiterOffset(text: String, delimiter: Char, start: Int, end: Int): Int {
        for (i in start until end) if (text[i] == delimiter) return i
        return end
    }

    /** text[start, end) without leading and trailing whitespace. */
    @JvmStatic
    fun trimSubstring(start: Int, end: Int, text: String): String = text.substring(start, end).trim()
}
