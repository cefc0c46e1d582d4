/*
 * Pairs an abstract callback base, with message and error hooks and an optional label and tag that
 * default to null, with a companion of static helpers. The helpers do logging filtered by a shared
 * mutable logLevel, signal lookup by code, a state check, hex encoding and decoding, multipart
 * form-part building and dp-to-pixel conversion. All five log helpers go through isLoggable, so
 * changing logLevel changes output for every caller at once.
 */
package app.dispatch

import android.content.Context
import android.util.Log
import android.util.TypedValue
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import quoting.QuotedStrings
import signals.SignalType

abstract class LogHelper {
    abstract fun onMessage(message: com.google.firebase.messaging.p_2?)
    /**
     * Subclasses may override this; the default null means that no label is given.
     */
    open fun getLabel(): String? {
        return null
    }

    abstract fun onError(error: Throwable?)
    open fun getTag(): String? {
        return null
    }
    companion object {
        @JvmField
        var logLevel = Log.DEBUG

        @JvmStatic
        fun isLoggable(level: Int, tag: String?): Boolean {
            // A message passes when logLevel is at or below its level; only otherwise does the
            // system Log.isLoggable decide. With logLevel WARN (5), an ERROR (6) call passes, and
            // a DEBUG (3) call depends on the tag setting.
            return logLevel <= level || Log.isLoggable(tag, level)
        }

        @JvmStatic
        fun debug(tag: String?, message: String?) {
            if (isLoggable(Log.DEBUG, tag)) {
                Log.d(tag, message)
            }
        }

        @JvmStatic
        fun warn(tag: String?, message: String?) {
            if (isLoggable(Log.WARN, tag)) {
                Log.w(tag, message)
            }
        }

        @JvmStatic
        fun warnWithCause(tag: String?, message: String?, cause: Throwable?) {
            if (isLoggable(Log.WARN, tag)) {
                Log.w(tag, message, cause)
            }
        }

        @JvmStatic
        fun error(tag: String?, message: String?) {
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message)
            }
        }

        @JvmStatic
        fun errorWithCause(tag: String?, message: String?, cause: Throwable?) {
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message, cause)
            }
        }

        @JvmField
        var thread: Thread? = null

        @JvmStatic
        fun findByCode(code: Int): SignalType {
            // Scans the values in declaration order and returns the first whose signalCode
            // matches, or Unknown when none does.
            SignalType.values().forEach { if (it.signalCode == code)
                return it
            }
            return SignalType.Unknown
        }
        @JvmStatic
        fun checkState(b: Boolean, format: String?, vararg args: Any?) {
            if (!b) {
                // The message is only formatted on failure, and a null format then throws
                // NullPointerException instead of IllegalStateException.
                throw IllegalStateException(String.format(format!!, *args))
            }
        }
        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                // Masking with 0xFF turns negative bytes into 0 to 255 before indexing. The byte
                // -1 becomes 255, which is written as "ff", and 10 is written as "0a".
                val v = b.toInt() and 0xFF
                sb.append("0123456789abcdef"[v / 16])
                sb.append("0123456789abcdef"[v % 16])
            }
            return sb.toString()
        }
        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            // Each byte needs two hex digits, so "0aff" decodes to the bytes 10 and -1, while
            // "abc" fails here.
            require(hex.length % 2 == 0) { "Expected a string of even length" }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d1 = hex[i * 2].digitToIntOrNull(16) ?: -1
                val d2 = hex[i * 2 + 1].digitToIntOrNull(16) ?: -1
                require(!(d1 == -1 || d2 == -1)) { "input is not hexadecimal" }
                // Either case of hex digit is accepted, and toByte wraps values above 127, so 255
                // becomes -1.
                result[i] = (d1 * 16 + d2).toByte()
            }
            return result
        }
        @JvmStatic
        fun createFormPart(name: String, filename: String?, body: RequestBody): MultipartBody.Part {
            // Build headers, specifying the form field name and filename if necessary
            val disposition = StringBuilder("form-data; name=")
            // The field name, and the filename when given, are written as quoted strings after
            // name= and filename=.
            QuotedStrings.appendQuotedString(name, disposition)
            if (filename != null) {
                disposition.append("; filename=")
                QuotedStrings.appendQuotedString(filename, disposition)
            }
            val headerBuilder = Headers.Builder()
            headerBuilder.add("Content-Disposition", disposition.toString())
            val headers = headerBuilder.build()
            // The part's content type and length come from the body, so these headers must not
            // also appear in the part headers.
            require(headers.get("Content-Type") == null) { "Unexpected header: Content-Type" }
            require(headers.get("Content-Length") == null) { "Unexpected header: Content-Length" }
            return MultipartBody.Part.create(headers, body)
        }
        /**
         * Converts a dimension in density-independent pixels (dp) to pixels based on the current display
         * density.
         *
         * @param context The context to retrieve the display metrics, if `null` `0` pixels will be
         * returned.
         * @param dp The number of density-independent pixels.
         * @return The number of equivalent pixels.
         */
        @JvmStatic
        fun dpToPx(context: Context?, dp: Int): Float {
            // A null context yields 0f. Otherwise dp scales by the display density, so 16 dp at
            // density 2.0 gives 32f.
            return context?.run {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    dp.toFloat(),
                    resources.displayMetrics
                )
            } ?: 0f
        }

    }
}
