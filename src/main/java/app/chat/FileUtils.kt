package app.chat

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Files the app writes in its own storage, and names of picked content. */
object FileUtils {

    /** A file named fileName in the app's cache directory, e.g. for downloaded audio. */
    fun createFile(context: Context, fileName: String): File = File(context.cacheDir, fileName)

    /** A file for a recording, named fileName, in the app's cache directory. */
    fun createAudioFile(context: Context, fileName: String): File = File(context.cacheDir, fileName)

    /** A file for a captured photo, named fileName, in the app's private pictures directory. */
    fun createImageFile(context: Context, fileName: String): File {
        val dir = File(context.filesDir, "images")
        dir.mkdirs()
        return File(dir, fileName)
    }

    /** The display name of content at uri, or null when the provider has none. */
    fun getFileName(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.lastPathSegment
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }
}
