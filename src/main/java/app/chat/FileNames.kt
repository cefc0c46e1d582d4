package app.chat

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * The display name of a content Uri (or the last path segment of any other Uri); null when it has
 * none.
 */
fun Context.getFileName(uri: Uri): String? {
    if (uri.scheme == "content") {
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) return cursor.getString(index)
            }
        }
    }
    return uri.lastPathSegment
}
