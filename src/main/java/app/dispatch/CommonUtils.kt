/*
 * Holds stateless helpers for app code. They route an API response to loading, success or error
 * callbacks and show an error popup, and they start a remote-config fetch. Many small inline
 * functions concatenate strings, append to StringBuilders, log, check a Bundle key and map integer
 * codes to names. Because the helpers are inline, Kotlin callers get a copy of each body at their
 * call site, while @JvmStatic also exposes a real method to Java callers.
 */
package app.dispatch

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirafen.app.data.model.ApiResponse
import logging.SdkLogger
import proto.ProtoBuilder
import proto.ProtoMessage

object CommonUtils {

    /**
     * Routes one response: Loading to onLoading, Success to onSuccess with its data, Error to
     * onError with the message and whether the backend sent it; an error is also shown as the
     * offline popup over the activity's content.
     */
    fun <T> dispatchResponse(
        response: ApiResponse<T>,
        activity: androidx.fragment.app.FragmentActivity?,
        context: Context,
        onError: (String?, Boolean) -> Unit,
        onLoading: () -> Unit,
        onSuccess: (T) -> Unit
    ) {
        when (response) {
            is ApiResponse.Loading -> onLoading()
            is ApiResponse.Success -> onSuccess(response.data)
            is ApiResponse.Error -> {
                onError(response.errorResponse.message, response.errorResponse.is_backend_error)
                // onError has already run at this point. With no activity, or no content view, the
                // method returns and no popup is shown.
                val root = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return
                // The backend text is used only for a backend error with a non-empty message. A
                // null or empty message, or a non-backend error, falls back to the generic
                // error_message string.
                val message = response.errorResponse.message
                    ?.takeIf { response.errorResponse.is_backend_error && it.isNotEmpty() }
                    ?: context.getString(com.brirafen.app.R.string.error_message)
                app.chat.ProfileUtils.showOfflinePopup(context, root, message)
            }
        }
    }

    /** Fetches and activates the remote config that lays out the premium screen, before it opens. */
    fun fetchPremiumScreenLayout(context: Context) {
        // fetchAndActivate returns a Task at once, and the fetch finishes asynchronously.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @JvmStatic
    inline fun hashCombine(seed: Int, value: Boolean, prime: Int): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false. With seed 0, true and prime 31
        // the result is (0 + 1231) * 31 = 38161, and larger values wrap on Int overflow.
        return (seed + java.lang.Boolean.hashCode(value)) * prime
    }

    @JvmStatic
    inline fun prepareBuilder(service: ProtoMessage): ProtoBuilder {
        // Returns a fresh builder after calling beginEdit and then resetFields on it, in that
        // order.
        val client = service.newBuilder()
        client.beginEdit()
        client.resetFields()
        return client
    }

    @JvmStatic
    inline fun inflateView(context: Context, layout: Int, parent: ViewGroup?, attachToRoot: Boolean, tag: String): View {
        // With attachToRoot true and a non-null parent, LayoutInflater returns the parent rather
        // than the inflated layout.
        val view = LayoutInflater.from(context).inflate(layout, parent, attachToRoot)
        return view
    }

    @JvmStatic
    inline fun castError(iterator: Iterator<Any>): ClassCastException {
        // Consumes one element, and throws NoSuchElementException on an empty iterator. The
        // exception is returned, not thrown, so the caller must throw it.
        val descriptor = iterator.next()
        return ClassCastException()
    }

    @JvmStatic
    inline fun concatTwo(a: String, b: String): String {
        return a + b
    }

    @JvmStatic
    inline fun concatThree(a: String, b: String, c: String): String {
        return a + b + c
    }

    @JvmStatic
    inline fun appendIntString(sb: StringBuilder, number: Int, suffix: String): String {
        // Mutates sb and returns its full contents, not just the appended part. For sb holding
        // "w=", the call (5, "px") returns "w=5px".
        sb.append(number).append(suffix)
        return sb.toString()
    }

    @JvmStatic
    inline fun appendBoolChar(builder: StringBuilder, flag: Boolean, terminator: Char): String {
        // Appends "true" or "false" and then the terminator, and returns everything in the
        // builder. For an empty builder, true and ';' give "true;".
        builder.append(flag).append(terminator)
        return builder.toString()
    }

    @JvmStatic
    inline fun buildStringWithInt(count: Int, prefix: String, suffix: String): StringBuilder {
        // For example, (3, "Count: ", " items") builds "Count: 3 items".
        return StringBuilder(prefix).append(count).append(suffix)
    }

    @JvmStatic
    inline fun concatToBuilder(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    @JvmStatic
    inline fun showRelativeError(root: RelativeLayout, endpoint: String, errorBody: ApiResponse.Error, context: Context, container: RelativeLayout) {
        // Shows the popup inside container with the raw backend message, without the non-empty
        // fallback that dispatchResponse applies.
        app.chat.ProfileUtils.also { u -> u.showOfflinePopup(context, container, errorBody.errorResponse.message) }
    }

    @JvmStatic
    inline fun showConstraintError(root: ConstraintLayout, endpoint: String, errorBody: ApiResponse.Error, context: Context, container: ConstraintLayout) {
        app.chat.ProfileUtils.also { u -> u.showOfflinePopup(context, container, errorBody.errorResponse.message) }
    }

    @JvmStatic
    inline fun logException(e: Exception, messageBuilder: StringBuilder, logger: SdkLogger, tag: String) {
        // Mutates the caller's builder; a null exception message is appended as the text "null".
        messageBuilder.append(e.message)
        logger.log(tag, messageBuilder.toString())
    }

    @JvmStatic
    inline fun logError(tag: String, message: String, mainTag: String) {
        // mainTag is the log tag, and tag is only the prefix of the message.
        Log.e(mainTag, StringBuilder(tag).append(message).toString())
    }

    @JvmStatic
    inline fun appendMixedInts(console: StringBuilder, width: Int, separator: String, height: Int, terminator: String) {
        // Appends the parts in the order width, separator, height, terminator, so 1920, "x", 1080
        // and "" give "1920x1080".
        console.also { view -> view.append(width) }.also { view -> view.append(separator) }.also { view -> view.append(height) }.also { view -> view.append(terminator) }
    }

    @JvmStatic
    inline fun appendMixedBool(console: StringBuilder, width: String, separator: String, height: Boolean, terminator: String) {
        console.also { view -> view.append(width) }.also { view -> view.append(separator) }.also { view -> view.append(height) }.also { view -> view.append(terminator) }
    }

    @JvmStatic
    inline fun appendBoolFirst(console: StringBuilder, width: Boolean, separator: String, height: String, terminator: String) {
        console.also { view -> view.append(width) }.also { view -> view.append(separator) }.also { view -> view.append(height) }.also { view -> view.append(terminator) }
    }

    @JvmStatic
    inline fun appendBoolPair(console: StringBuilder, width: Boolean, separator: String, height: Boolean, terminator: String) {
        console.also { view -> view.append(width) }.also { view -> view.append(separator) }.also { view -> view.append(height) }.also { view -> view.append(terminator) }
    }

    @JvmStatic
    inline fun hasBundleKey(console: Bundle, width: String, separator: Class<*>, height: String): Boolean {
        // Setting the class loader first lets containsKey unparcel any custom Parcelable values
        // with the loader of the given class.
        console.classLoader = separator.classLoader
        return console.containsKey(height)
    }

    @JvmStatic
    inline fun concatStrings(width: String, separator: String, height: String): String {
        return StringBuilder(width).append(separator).append(height).toString()
    }

    @JvmStatic
    inline fun wireTypeName(code: Int): String {
        // Codes 1 to 9 map to names, and any other code returns the four-letter string "null", not
        // a null reference.
        return when(code) {
            1 -> "INVALID"
            2 -> "UNSIGNED_INTEGER"
            3 -> "NEGATIVE_INTEGER"
            4 -> "BYTE_STRING"
            5 -> "UNICODE_STRING"
            6 -> "ARRAY"
            7 -> "MAP"
            8 -> "TAG"
            9 -> "SPECIAL"
            else -> "null"
        }
    }

    @JvmStatic
    inline fun childEventName(code: Int): String {
        // Codes 1 to 5 map to child event names, and other codes return the string "null".
        return when(code) {
            1 -> "CHILD_REMOVED"
            2 -> "CHILD_ADDED"
            3 -> "CHILD_MOVED"
            4 -> "CHILD_CHANGED"
            5 -> "VALUE"
            else -> "null"
        }
    }

    @JvmStatic
    inline fun versionName(code: Int): String {
        // Only codes 1 and 2 have names, and any other code returns the string "null".
        return when(code) {
            1 -> "V1"
            2 -> "V2"
            else -> "null"
        }
    }
}
